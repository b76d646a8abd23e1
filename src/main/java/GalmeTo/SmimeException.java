package GalmeTo;

/**
 * An unchecked error carrying a numeric code and a message.
 */
public class SmimeException extends RuntimeException {
    private final int code;

    /**
     * Creates the exception with code 0 and a message.
     */
    public SmimeException(String message) {
        this(0, message);
    }

    /**
     * Creates the exception with a code and a message.
     */
    public SmimeException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * Wraps a cause, taking its message.
     */
    public SmimeException(Throwable cause) {
        this(cause, messageOf(cause));
    }

    /**
     * Wraps a cause with a message of its own.
     */
    public SmimeException(Throwable cause, String message) {
        super(message, cause);
        this.code = cause instanceof SmimeException ? ((SmimeException) cause).getCode() : 0;
    }

    /**
     * Gets the error code.
     */
    public int getCode() {
        return this.code;
    }

    /**
     * Gets the message of an error, or the name of its class when it has none.
     */
    public static String messageOf(Throwable error) {
        if (error == null) {
            return null;
        }
        String message = error.getMessage();
        return message != null ? message : error.getClass().getName();
    }
}
