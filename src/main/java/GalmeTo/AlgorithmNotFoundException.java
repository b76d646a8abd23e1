package GalmeTo;

/**
 * Raised when a cipher algorithm, mode or padding is not available.
 */
public class AlgorithmNotFoundException extends Exception {
    /**
     * Creates the exception with a message.
     */
    public AlgorithmNotFoundException(String message) {
        super(message);
    }
}
