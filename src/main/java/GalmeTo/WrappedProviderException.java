package GalmeTo;

/**
 * An unchecked error that wraps a cause and keeps its message.
 */
public class WrappedProviderException extends RuntimeException {
    /**
     * Wraps the given cause.
     */
    public WrappedProviderException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
