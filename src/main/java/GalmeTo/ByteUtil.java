package GalmeTo;

/**
 * Shared static helpers.
 */
public final class ByteUtil {
    private ByteUtil() {
    }
}
