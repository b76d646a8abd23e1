package GalmeTo;

/**
 * What an encryptor or decryptor offers its caller.
 */
public interface CipherOperator {
    /**
     * Transforms a whole input, padding included, and returns the result. Errors are raised as
     * SmimeException.
     */
    byte[] transform(byte[] input);
}
