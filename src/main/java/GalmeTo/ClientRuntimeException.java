package GalmeTo;

/**
 * An unchecked error that wraps a cause and keeps its message.
 */
public class ClientRuntimeException extends RuntimeException {
    /**
     * Wraps the given cause.
     */
    public ClientRuntimeException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
