package GalmeTo;

/**
 * A checked error raised by a data provider.
 */
public class ProviderException extends Exception {
    /**
     * Creates the exception with a message.
     */
    public ProviderException(String message) {
        super(message);
    }
}
