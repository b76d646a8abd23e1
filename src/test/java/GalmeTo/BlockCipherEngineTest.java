/*
 * Compares BlockCipherEngine with the JDK's AES Cipher across key sizes, chaining modes and
 * padding schemes, and checks that bad keys, block sizes, modes and padding are refused. The
 * engine is built from key, IV, a mode number, a padding number, a block size in bytes and a
 * feedback size in bits, and transform processes a whole buffer in one call. Block sizes the JDK's
 * AES lacks are checked by round trip instead.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

class BlockCipherEngineTest {
	private static final byte[] IV = "0123456789abcdef".getBytes();

	/**
	 * Fixed key bytes i*13+5 so the JDK and the engine get the same key; a 16-byte key starts 5,
	 * 18, 31.
	 */
	private static byte[] key(int length) {
		byte[] key = new byte[length];
		for (int i = 0; i < length; i++) {
			key[i] = (byte) (i * 13 + 5);
		}
		return key;
	}

	/**
	 * ECB takes no IV, so only the other modes are given the IV spec.
	 */
	private static byte[] jdk(String transformation, int opmode, byte[] key, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance(transformation);
		SecretKeySpec spec = new SecretKeySpec(key, "AES");
		if (transformation.contains("ECB")) {
			cipher.init(opmode, spec);
		} else {
			cipher.init(opmode, spec, new IvParameterSpec(IV));
		}
		return cipher.doFinal(data);
	}

	@Test
	void agreesWithJdkAesForEveryKeySizeAndMode() throws Exception {
		byte[] data = "A message that is not a whole number of blocks.".getBytes();
		String[] names = {"CBC/PKCS5Padding", "ECB/PKCS5Padding", "OFB/NoPadding", "CFB/NoPadding", "CFB8/NoPadding",
				"CTR/NoPadding"};
		// Each row holds mode, padding and feedback bits for the name at the same index: mode 1 is
		// CBC, 2 ECB, 3 OFB, 4 CFB and 6 CTR; padding 2 matches PKCS5 and 1 none; CFB8 is mode 4
		// with 8-bit feedback.
		int[][] modes = {{1, 2, 128}, {2, 2, 128}, {3, 1, 128}, {4, 1, 128}, {4, 1, 8}, {6, 1, 128}};
		for (int keyLength : new int[] {16, 24, 32}) {
			for (int m = 0; m < names.length; m++) {
				BlockCipherEngine engine = new BlockCipherEngine(key(keyLength), IV, modes[m][0], modes[m][1], 16,
						modes[m][2]);
				byte[] encrypted = engine.transform(data);
				assertArrayEquals(jdk("AES/" + names[m], Cipher.ENCRYPT_MODE, key(keyLength), data), encrypted,
						keyLength + " " + names[m]);
				// The transform starts again from the IV, so a second run gives the same output.
				assertArrayEquals(encrypted, engine.transform(data));
			}
		}
	}

	@Test
	void decryptsStreamModesWithItsOwnCipher() {
		byte[] data = "Counter and output feedback modes run the same way back.".getBytes();
		for (int blockSize : new int[] {16, 24, 32}) {
			for (int mode : new int[] {3, 6}) {
				// The IV is cut or zero-extended to the block size; AES has only 16-byte blocks,
				// so 24- and 32-byte blocks cannot be compared with the JDK and are checked by
				// running the output through a second engine.
				byte[] iv = java.util.Arrays.copyOf(IV, blockSize);
				byte[] encrypted = new BlockCipherEngine(key(32), iv, mode, 1, blockSize, 0).transform(data);
				// OFB and CTR apply the same keystream both ways, so a fresh engine with the same
				// key and IV turns the ciphertext back into the data.
				assertFalse(java.util.Arrays.equals(data, java.util.Arrays.copyOf(encrypted, data.length)));
				assertArrayEquals(data, new BlockCipherEngine(key(32), iv, mode, 1, blockSize, 0).transform(encrypted));
			}
		}
	}

	@Test
	void paddingModes() throws Exception {
		byte[] data = "hello".getBytes();
		// Decrypting with NoPadding exposes the padding the engine added: padding 3 fills the 5
		// bytes of "hello" up to 16 with zeros.
		byte[] zeros = jdk("AES/ECB/NoPadding", Cipher.DECRYPT_MODE, key(16),
				new BlockCipherEngine(key(16), IV, 2, 3, 16, 0).transform(data));
		assertArrayEquals(java.util.Arrays.copyOf(data, 16), zeros);

		byte[] ansi = jdk("AES/ECB/NoPadding", Cipher.DECRYPT_MODE, key(16),
				new BlockCipherEngine(key(16), IV, 2, 4, 16, 0).transform(data));
		// Padding 4 also fills with zeros but puts the pad length in the last byte: 16 − 5 = 11.
		byte[] expected = java.util.Arrays.copyOf(data, 16);
		expected[15] = 11;
		assertArrayEquals(expected, ansi);

		// ISO 10126 padding is random apart from its last byte, so only the JDK decrypting it back
		// to the data is checked.
		byte[] iso = new BlockCipherEngine(key(16), IV, 1, 5, 16, 0).transform(data);
		assertArrayEquals(data, jdk("AES/CBC/ISO10126Padding", Cipher.DECRYPT_MODE, key(16), iso));

		// A whole block gets a full block of PKCS padding; zeros padding adds nothing to it.
		assertEquals(32, new BlockCipherEngine(key(16), IV, 1, 2, 16, 0).transform(new byte[16]).length);
		assertEquals(16, new BlockCipherEngine(key(16), IV, 1, 3, 16, 0).transform(new byte[16]).length);
	}

	@Test
	void errorPaths() {
		// A 10-byte key and a 20-byte block size are refused at construction; mode 5, no padding
		// on 4 bytes of CBC input, and padding 9 are refused only when transform runs.
		assertThrows(SmimeException.class, () -> new BlockCipherEngine(new byte[10], IV, 1, 2, 16, 0));
		assertThrows(SmimeException.class, () -> new BlockCipherEngine(key(16), IV, 1, 2, 20, 0));
		assertThrows(SmimeException.class, () -> new BlockCipherEngine(key(16), IV, 5, 2, 16, 0).transform(new byte[4]));
		assertThrows(SmimeException.class, () -> new BlockCipherEngine(key(16), IV, 1, 1, 16, 0).transform(new byte[4]));
		assertThrows(SmimeException.class, () -> new BlockCipherEngine(key(16), IV, 1, 9, 16, 0).transform(new byte[4]));
	}
}
