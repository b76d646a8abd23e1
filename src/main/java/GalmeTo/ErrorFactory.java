package GalmeTo;

/**
 * Creates the SQL errors that functions and readers raise.
 */
public final class ErrorFactory {
    private ErrorFactory() {
    }

    /**
     * Creates a SQL error; the message may hold places {0}, {1}, ... that the arguments fill.
     *
     * @param source the name of the source that raises the error
     * @param message the message
     * @param args the arguments of the message
     * @return the error
     */
    public static SqlException create(String source, String message, Object[] args) {
        String text = args.length == 0 ? message : java.text.MessageFormat.format(message, args);
        return new SqlException(source, text);
    }

    /**
     * Gets the message in the language of the user; no translations are held, so the message is
     * given as it is.
     */
    public static String localize(String message) {
        return message;
    }

    /**
     * Creates an error whose message is the format with each {n} replaced by the n-th argument.
     */
    public static SqlException create(String format, Object... args) {
        return new SqlException("ErrorFactory", PlatformUtils.format(format, args));
    }
}
