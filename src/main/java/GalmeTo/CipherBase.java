package GalmeTo;

/**
 * Base of the symmetric ciphers: the legal and current sizes (in bits), the default mode and
 * padding codes, and the key and IV in use.
 */
public abstract class CipherBase {
    /**
     * The legal key sizes; an empty list allows any size.
     */
    protected SizeRange[] keySizes = new SizeRange[0];

    /**
     * The legal IV sizes; an empty list allows any size.
     */
    protected SizeRange[] ivSizes = new SizeRange[0];

    /**
     * The key size in bits that generateKey uses.
     */
    protected int keySize = 128;

    /**
     * The IV size in bits that generateIv uses.
     */
    protected int ivSize = 64;

    /**
     * The block size in bits.
     */
    protected int blockSize = 64;

    /**
     * The mode code, 1 (CBC) unless the cipher sets another.
     */
    protected int defaultMode = 1;

    /**
     * The padding code, 2 (PKCS) unless the cipher sets another.
     */
    protected int defaultPadding = 2;

    private byte[] key;
    private byte[] iv;

    /**
     * Sets the key. Its length must be a legal key size; it becomes the key size.
     */
    public void setKey(byte[] value) {
        if (value == null || !SizeRange.isLegal(this.keySizes, value.length * 8)) {
            throw new SmimeException("Invalid key size.");
        }
        this.key = value.clone();
        this.keySize = value.length * 8;
    }

    /**
     * Gets the key, or null before one is set or generated.
     */
    public byte[] getKey() {
        return this.key == null ? null : this.key.clone();
    }

    /**
     * Sets the IV. Its length must be a legal IV size; it becomes the IV size.
     */
    public void setIv(byte[] value) {
        if (value == null || !SizeRange.isLegal(this.ivSizes, value.length * 8)) {
            throw new SmimeException("Invalid IV size.");
        }
        this.iv = value.clone();
        this.ivSize = value.length * 8;
    }

    /**
     * Gets the IV, or null before one is set or generated.
     */
    public byte[] getIv() {
        return this.iv == null ? null : this.iv.clone();
    }

    /**
     * Generates a random key of the key size and sets it.
     */
    public abstract void generateKey() throws AlgorithmNotFoundException;

    /**
     * Generates a random IV of the IV size and sets it.
     */
    public abstract void generateIv() throws AlgorithmNotFoundException;

    /**
     * Creates an encryptor for the key and IV with the default mode and padding.
     */
    public abstract CipherOperator createEncryptor(byte[] key, byte[] iv) throws AlgorithmNotFoundException;

    /**
     * Creates a decryptor for the key and IV with the default mode and padding.
     */
    public abstract CipherOperator createDecryptor(byte[] key, byte[] iv) throws AlgorithmNotFoundException;
}
