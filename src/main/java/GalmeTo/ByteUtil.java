package GalmeTo;

/**
 * Shared static helpers.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /**
     * Copies length bytes of an array from offset into a new array. A null array gives null.
     */
    public static byte[] slice(byte[] value, int offset, int length) {
        if (value == null) {
            return null;
        }
        java.util.Objects.checkFromIndexSize(offset, length, value.length);
        return java.util.Arrays.copyOfRange(value, offset, offset + length);
    }
}
