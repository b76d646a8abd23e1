package GalmeTo;

/**
 * The decrypting form of EncryptBlockCipher: finishBlock removes the padding instead of adding
 * it, and CFB feeds back the input.
 */
class DecryptBlockCipher extends EncryptBlockCipher {
    /**
     * Creates a decrypting transform.
     */
    DecryptBlockCipher(byte[] iv, int inputBlockSize, int outputBlockSize, int mode, int padding, int feedbackSize) {
        super(iv, inputBlockSize, outputBlockSize, mode, padding, feedbackSize, true);
    }
}
