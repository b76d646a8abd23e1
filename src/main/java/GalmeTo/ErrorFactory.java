package GalmeTo;

/**
 * Shared static helpers.
 */
public final class ErrorFactory {
    private ErrorFactory() {
    }
}
