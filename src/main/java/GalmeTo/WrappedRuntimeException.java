package GalmeTo;

/**
 * An unchecked error that wraps a cause and keeps its message.
 */
public class WrappedRuntimeException extends RuntimeException {
    /**
     * Wraps the given cause.
     */
    public WrappedRuntimeException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
