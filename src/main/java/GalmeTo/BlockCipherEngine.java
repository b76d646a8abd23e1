package GalmeTo;

/**
 * Block cipher that processes the buffered blocks with an expanded key.
 */
class BlockCipherEngine extends EncryptBlockCipher {
	private int[] state = new int[120];
	private int blockSize = 16;
	private int rounds = 10;

	/**
	 * Initializes a new instance of the BlockCipherEngine class.
	 */
	BlockCipherEngine(byte[] key, byte[] iv, int cipherMode, int paddingMode, int blockSize, int feedbackSize) {
		super(iv, blockSize, blockSize, cipherMode, paddingMode, feedbackSize);

		this.blockSize = blockSize;
		// expandKey fills state and returns the round count, replacing the default of 10.
		this.rounds = BlockCipherCore.expandKey(key, blockSize, state, new int[120]);
		// The same instance serves both encryption and decryption.
		super.encryptEnabled = true;
		super.decryptEnabled = true;
	}

	@Override
	protected void processBlocks() throws Exception {
		BlockCipherCore.crypt(super.buffer, this.state, this.rounds, this.blockSize);
	}
}
