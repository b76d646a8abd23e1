package GalmeTo;

/**
 * Shared static helpers.
 */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    /**
     * Creates an error whose message is the format with each {n} replaced by the n-th argument.
     */
    public static SqlException create(String format, Object... args) {
        return new SqlException("ErrorFactory", PlatformUtils.format(format, args));
    }
}
