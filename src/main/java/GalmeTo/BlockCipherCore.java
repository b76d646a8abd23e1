package GalmeTo;

/**
 * The Rijndael block cipher for blocks and keys of 16, 24 or 32 bytes. With 16-byte blocks it is
 * AES. The expanded key is kept as big-endian words, one per column and round.
 */
final class BlockCipherCore {
	private static final byte[] SBOX = new byte[256];

	static {
		// Walks the multiplicative group with generator 3 to build the S-box from the inverses.
		int p = 1;
		int q = 1;
		do {
			p = (p ^ (p << 1) ^ ((p & 0x80) != 0 ? 0x1b : 0)) & 0xff;
			q ^= q << 1;
			q ^= q << 2;
			q ^= q << 4;
			q &= 0xff;
			if ((q & 0x80) != 0) {
				q ^= 0x09;
			}
			int x = q ^ rotate(q, 1) ^ rotate(q, 2) ^ rotate(q, 3) ^ rotate(q, 4);
			SBOX[p] = (byte) (x ^ 0x63);
		} while (p != 1);
		SBOX[0] = 0x63;
	}

	private BlockCipherCore() {
	}

	private static int rotate(int b, int shift) {
		return ((b << shift) | (b >>> (8 - shift))) & 0xff;
	}

	private static int times2(int b) {
		return ((b << 1) ^ ((b & 0x80) != 0 ? 0x1b : 0)) & 0xff;
	}

	private static int subWord(int w) {
		return (SBOX[w >>> 24] & 0xff) << 24 | (SBOX[(w >>> 16) & 0xff] & 0xff) << 16
				| (SBOX[(w >>> 8) & 0xff] & 0xff) << 8 | (SBOX[w & 0xff] & 0xff);
	}

	/**
	 * Expands the key into state for the block size in bytes, using work as scratch space (cleared
	 * afterwards), and returns the number of rounds.
	 */
	static int expandKey(byte[] key, int blockSize, int[] state, int[] work) {
		if ((key.length != 16 && key.length != 24 && key.length != 32)
				|| (blockSize != 16 && blockSize != 24 && blockSize != 32)) {
			throw new SmimeException("Invalid key or block size.");
		}
		int nk = key.length / 4;
		int nb = blockSize / 4;
		int rounds = Math.max(nk, nb) + 6;
		int total = nb * (rounds + 1);
		for (int i = 0; i < nk; i++) {
			work[i] = (key[4 * i] & 0xff) << 24 | (key[4 * i + 1] & 0xff) << 16 | (key[4 * i + 2] & 0xff) << 8
					| (key[4 * i + 3] & 0xff);
		}
		int rcon = 1;
		for (int i = nk; i < total; i++) {
			int temp = work[i - 1];
			if (i % nk == 0) {
				temp = subWord((temp << 8) | (temp >>> 24)) ^ (rcon << 24);
				rcon = times2(rcon);
			} else if (nk > 6 && i % nk == 4) {
				temp = subWord(temp);
			}
			work[i] = work[i - nk] ^ temp;
		}
		System.arraycopy(work, 0, state, 0, total);
		java.util.Arrays.fill(work, 0);
		return rounds;
	}

	/**
	 * Enciphers each block of the buffer in place with the expanded key.
	 */
	static void crypt(byte[] buffer, int[] state, int rounds, int blockSize) {
		int nb = blockSize / 4;
		// Row shifts: 1, 2, 3 for 4 and 6 columns, 1, 3, 4 for 8.
		int[] shifts = nb == 8 ? new int[] {0, 1, 3, 4} : new int[] {0, 1, 2, 3};
		byte[] s = new byte[blockSize];
		byte[] t = new byte[blockSize];
		for (int offset = 0; offset + blockSize <= buffer.length; offset += blockSize) {
			System.arraycopy(buffer, offset, s, 0, blockSize);
			addRoundKey(s, state, 0, nb);
			for (int round = 1; round <= rounds; round++) {
				for (int c = 0; c < nb; c++) {
					for (int r = 0; r < 4; r++) {
						t[4 * c + r] = SBOX[s[4 * ((c + shifts[r]) % nb) + r] & 0xff];
					}
				}
				for (int c = 0; c < nb && round < rounds; c++) {
					int a0 = t[4 * c] & 0xff;
					int a1 = t[4 * c + 1] & 0xff;
					int a2 = t[4 * c + 2] & 0xff;
					int a3 = t[4 * c + 3] & 0xff;
					int all = a0 ^ a1 ^ a2 ^ a3;
					t[4 * c] = (byte) (a0 ^ all ^ times2(a0 ^ a1));
					t[4 * c + 1] = (byte) (a1 ^ all ^ times2(a1 ^ a2));
					t[4 * c + 2] = (byte) (a2 ^ all ^ times2(a2 ^ a3));
					t[4 * c + 3] = (byte) (a3 ^ all ^ times2(a3 ^ a0));
				}
				System.arraycopy(t, 0, s, 0, blockSize);
				addRoundKey(s, state, round, nb);
			}
			System.arraycopy(s, 0, buffer, offset, blockSize);
		}
	}

	private static void addRoundKey(byte[] s, int[] state, int round, int nb) {
		for (int c = 0; c < nb; c++) {
			int w = state[round * nb + c];
			for (int r = 0; r < 4; r++) {
				s[4 * c + r] ^= (byte) (w >>> (24 - 8 * r));
			}
		}
	}
}
