/*
 * Checks JceCipherAlgorithm against a plain JCE Cipher: AES with generated 256-bit keys in CBC,
 * ECB and CTR without padding, Triple DES as DESede CBC with PKCS5 padding, and the errors for an
 * unknown padding code, a bad key size, partial blocks and an unknown cipher name.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.jupiter.api.Test;

class JceCipherAlgorithmTest {
    /**
     * Reference cipher: the key algorithm is the transformation up to its first slash, so
     * AES/CBC/NoPadding gives AES, and a null IV passes no parameters.
     */
    private static byte[] jce(String transformation, int opmode, byte[] key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance(transformation);
        String algorithm = transformation.substring(0, transformation.indexOf('/'));
        cipher.init(opmode, new SecretKeySpec(key, algorithm), iv == null ? null : new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    @Test
    void aesKeysRoundTripAndMatchJce() throws Exception {
        JceCipherAlgorithm aes = new JceCipherAlgorithm("aes", null);
        aes.generateKey();
        aes.generateIv();
        byte[] key = aes.getKey();
        byte[] iv = aes.getIv();
        // Generated AES keys are 32 bytes and IVs one 16-byte block.
        assertEquals(32, key.length);
        assertEquals(16, iv.length);
        aes.generateKey();
        // A second generateKey replaces the key with a new random one.
        assertFalse(java.util.Arrays.equals(key, aes.getKey()));

        // 48 bytes is exactly three AES blocks, needed because these modes run without padding.
        byte[] data = new byte[48];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (i * 7);
        }
        // Default mode CBC, no padding; then ECB (no IV passed to the JCE) and CTR.
        String[] modes = {"CBC", "ECB", "CTR"};
        // Mode codes set through defaultMode, paired by index with the JCE names above.
        int[] codes = {1, 2, 6};
        for (int m = 0; m < modes.length; m++) {
            aes.defaultMode = codes[m];
            byte[] encrypted = aes.createEncryptor(key, iv).transform(data);
            assertArrayEquals(jce("AES/" + modes[m] + "/NoPadding", Cipher.ENCRYPT_MODE, key, m == 1 ? null : iv, data),
                    encrypted, modes[m]);
            assertArrayEquals(data, aes.createDecryptor(key, iv).transform(encrypted), modes[m]);
        }
    }

    @Test
    void tripleDesUsesDesedeWithPkcsPadding() throws Exception {
        JceCipherAlgorithm des = new JceCipherAlgorithm("3DES", null);
        des.generateKey();
        des.generateIv();
        byte[] key = des.getKey();
        byte[] iv = des.getIv();
        // A 128-bit (two-key) DESede key comes from the JCE in its 24-byte form, the third part being the first.
        assertEquals(24, key.length);
        assertArrayEquals(java.util.Arrays.copyOf(key, 8), java.util.Arrays.copyOfRange(key, 16, 24));
        assertEquals(8, iv.length);

        // 21 bytes pads to 24, three DES blocks.
        byte[] data = "twenty-one bytes long".getBytes();
        byte[] encrypted = des.createEncryptor(key, iv).transform(data);
        assertArrayEquals(jce("DESede/CBC/PKCS5Padding", Cipher.ENCRYPT_MODE, key, iv, data), encrypted);
        assertArrayEquals(data, des.createDecryptor(key, iv).transform(encrypted));
        // Empty input encrypts to one block of padding and decrypts back to nothing.
        assertEquals(0, des.createDecryptor(key, iv).transform(des.createEncryptor(key, iv).transform(new byte[0])).length);
    }

    @Test
    void errorPaths() throws Exception {
        JceCipherAlgorithm aes = new JceCipherAlgorithm("AES", null);
        // Padding code 3 has no JCE name, whether asked directly or when an encryptor is created.
        assertThrows(AlgorithmNotFoundException.class, () -> JceCipherAlgorithm.paddingName(3, null));
        aes.defaultPadding = 3;
        assertThrows(AlgorithmNotFoundException.class, () -> aes.createEncryptor(new byte[16], new byte[16]));
        // Padding code 1 is restored for the block-size check below.
        aes.defaultPadding = 1;

        // A key of a size the cipher does not allow, and data that is not whole blocks without padding.
        assertThrows(SmimeException.class, () -> aes.setKey(new byte[20]));
        assertThrows(SmimeException.class, () -> aes.createEncryptor(new byte[16], new byte[16]).transform(new byte[17]));
        assertThrows(AlgorithmNotFoundException.class, () -> new JceCipherAlgorithm("NoSuchCipher", null).generateKey());
    }
}
