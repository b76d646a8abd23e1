package GalmeTo;

/**
 * A checked error raised by the SQL layer, naming the source that raised it.
 */
public class SqlException extends Exception {
    private final String source;

    /**
     * Creates the exception with the name of its source and a message.
     */
    public SqlException(String source, String message) {
        super(message);
        this.source = source;
    }

    /**
     * Gets the name of the source that raised the error.
     */
    public String getSource() {
        return this.source;
    }
}
