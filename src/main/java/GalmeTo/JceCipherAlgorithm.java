/*
 * Implements a symmetric block cipher over the JCE for AES and Triple DES, the latter renamed to
 * the JCE name DESede, setting key, IV and block sizes in the constructor. generateKey lazily
 * builds one KeyGenerator and reuses it; generateIv draws random bytes. createEncryptor and
 * createDecryptor pass the default mode and padding to inner classes that build a transformation
 * string such as AES/CBC/NoPadding. Those classes create and initialise the JCE Cipher on the
 * first updateBlock or finishBlock call, then reuse it. The two static helpers turn mode and
 * padding codes into JCE names.
 */
package GalmeTo;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// Symmetric block cipher built on the JCE.
class JceCipherAlgorithm extends CipherBase {
    private String algorithm;
    private String provider;
    private KeyGenerator keyGenerator = null;

    public JceCipherAlgorithm(String algorithm, String providerName) {
        // Upper-casing makes the checks below match in any case; any other name goes to the JCE as
        // given, upper-cased, with no sizes set here.
        this.algorithm = algorithm.toUpperCase();
        this.provider = providerName;

        if (this.algorithm.equals("AES")) {
            keySizes = new SizeRange[] {new SizeRange(128, 256, 64)};
            ivSizes = new SizeRange[] {new SizeRange(128, 128, 0)};
            ivSize = 128;
            blockSize = 128;
            keySize = 256;
            // Mode 1 and padding 1 map to CBC and NoPadding in the helpers below.
            defaultMode = 1;
            defaultPadding = 1;
        } else if (this.algorithm.equals("3DES") || this.algorithm.equals("TRIPLEDES")) {
            // Triple DES leaves defaultMode and defaultPadding as CipherBase has them.
            this.algorithm = "DESede";
            keySizes = new SizeRange[] {new SizeRange(128, 192, 64)};
            keySize = 128;
            ivSize = 64;
            blockSize = 64;
        }
    }

    @Override
    public void generateKey() throws AlgorithmNotFoundException {
        // The generator is created and initialised once, with the key size current at the first
        // call; later calls reuse it even if keySize has changed.
        if (keyGenerator == null) {
            try {
                if (provider != null) {
                    keyGenerator = KeyGenerator.getInstance(algorithm, provider);
                } else {
                    keyGenerator = KeyGenerator.getInstance(algorithm);
                }
            } catch (Exception e) {
                // Any lookup failure, such as an unknown algorithm or provider name, is reported
                // as AlgorithmNotFoundException.
                throw new AlgorithmNotFoundException(e.getMessage());
            }

            // The JCE counts DESede key sizes without the parity bits: 128 is 112, 192 is 168.
            keyGenerator.init(algorithm.equals("DESede") ? keySize / 8 * 7 : keySize);
        }

        // Each call stores a new random key from the shared generator.
        byte[] key = keyGenerator.generateKey().getEncoded();
        setKey(key);
    }

    @Override
    public void generateIv() throws AlgorithmNotFoundException {
        // IV length in bytes: 128 bits gives 16 for AES, 64 bits gives 8 for DESede.
        setIv(RandomBytes.generate(ivSize / 8));
    }

    @Override
    public CipherOperator createEncryptor(byte[] key, byte[] iv) throws AlgorithmNotFoundException {
        return new Encryptor(key, iv, defaultMode, defaultPadding, blockSize, algorithm, provider);
    }

    @Override
    public CipherOperator createDecryptor(byte[] key, byte[] iv) throws AlgorithmNotFoundException {
        return new Decryptor(key, iv, defaultMode, defaultPadding, blockSize, algorithm, provider);
    }

    public static String cipherModeName(int mode) {
        String s = "";
        // Codes 1 to 6 map to JCE mode names; any other code gives an empty string.
        switch (mode) {
            case 1:
                s = "CBC";
                break;
            case 2:
                s = "ECB";
                break;
            case 3:
                s = "OFB";
                break;
            case 4:
                s = "CFB";
                break;
            case 5:
                s = "CTS";
                break;
            case 6:
                s = "CTR";
                break;
        }

        return s;
    }

    public static String paddingName(int padding, String provider) throws AlgorithmNotFoundException {
        String s = "";
        // Code 2 is PKCS5Padding when no provider is named and PKCS7Padding when one is; code 3 is
        // rejected; unknown codes give an empty string.
        switch (padding) {
            case 1:
                s = "NoPadding";
                break;
            case 2:
                if (provider == null) {
                    s = "PKCS5Padding";
                } else {
                    s = "PKCS7Padding";
                }
                break;
            case 3:
                throw new AlgorithmNotFoundException("Invalid padding mode.");
            case 4:
                s = "X9.23Padding";
                break;
            case 5:
                s = "ISO10126-2Padding";
                break;
        }
        return s;
    }

    class Encryptor extends EncryptBlockCipher {
        private String algorithm;
        private String provider;
        private byte[] key;
        private String transformation;
        private Cipher cipher = null;

        Encryptor(byte[] key, byte[] iv, int mode, int padding, int blockSize,
                String algorithm, String provider) throws AlgorithmNotFoundException {
            super(iv, 16, 16, mode, padding, blockSize);
            this.algorithm = algorithm;
            // With mode 1 and padding 1 this yields AES/CBC/NoPadding.
            this.transformation = algorithm + "/"
                    + JceCipherAlgorithm.cipherModeName(mode) + "/"
                    + JceCipherAlgorithm.paddingName(padding, this.provider);

            this.key = key;
            this.provider = provider;
        }

        @Override
        public int updateBlock(byte[] input, int inputIndex, int readCount,
                byte[] output, int outIndex) throws Exception {
            initCipher();
            // update returns null when the input does not complete a block, so 0 bytes are
            // written; output must have room from outIndex for the returned bytes.
            byte[] buf = cipher.update(input, inputIndex, readCount);
            if (buf == null) {
                return 0;
            }

            System.arraycopy(buf, 0, output, outIndex, buf.length);
            return buf.length;
        }

        @Override
        public byte[] finishBlock(byte[] input, int inputIndex, int readCount)
                throws Exception {
            initCipher();
            // doFinal processes the remaining input and padding; the JCE then returns the Cipher
            // to its initialised state, so the same object serves the next message with the same
            // key and IV.
            return cipher.doFinal(input, inputIndex, readCount);
        }

        /**
         * Created on first use, so construction does no JCE lookup; the Cipher is then kept for
         * all later calls.
         */
        private void initCipher() throws Exception {
            if (cipher != null) {
                return;
            }

            if (provider != null) {
                cipher = Cipher.getInstance(transformation, provider);
            } else {
                cipher = Cipher.getInstance(transformation);
            }

            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);

            IvParameterSpec ivSpec = null;
            // ECB (mode 2) takes no IV, so none is passed to init.
            if (mode != 2) {
                ivSpec = new IvParameterSpec(iv);
            }

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
        }

        @Override
        protected void rejectEncrypt() throws Exception {
            // Always throws SmimeException.
            throw new SmimeException("Fips should not call encrypt.");
        }
    }

    /**
     * Mirror of Encryptor that initialises its Cipher in DECRYPT_MODE.
     */
    class Decryptor extends DecryptBlockCipher {
        private String algorithm;
        private String provider;
        private byte[] key;
        private String transformation;
        private Cipher cipher = null;

        Decryptor(byte[] key, byte[] iv, int mode, int padding, int blockSize,
                String algorithm, String provider) throws AlgorithmNotFoundException {
            super(iv, 16, 16, mode, padding, blockSize);
            this.algorithm = algorithm;
            this.transformation = algorithm + "/"
                    + JceCipherAlgorithm.cipherModeName(mode) + "/"
                    + JceCipherAlgorithm.paddingName(padding, this.provider);

            this.key = key;
            this.provider = provider;
        }

        @Override
        public int updateBlock(byte[] input, int inputIndex, int readCount,
                byte[] output, int outIndex) throws Exception {
            initCipher();
            // As in Encryptor, a null result means no complete block yet and 0 is returned.
            byte[] buf = cipher.update(input, inputIndex, readCount);
            if (buf == null) {
                return 0;
            }

            System.arraycopy(buf, 0, output, outIndex, buf.length);
            return buf.length;
        }

        @Override
        public byte[] finishBlock(byte[] input, int inputIndex, int readCount)
                throws Exception {
            initCipher();
            return cipher.doFinal(input, inputIndex, readCount);
        }

        private void initCipher() throws Exception {
            if (cipher != null) {
                return;
            }
            if (provider != null) {
                cipher = Cipher.getInstance(transformation, provider);
            } else {
                cipher = Cipher.getInstance(transformation);
            }

            SecretKeySpec keySpec = new SecretKeySpec(key, algorithm);

            IvParameterSpec ivSpec = null;
            // ECB gets no IV here either.
            if (mode != 2) {
                ivSpec = new IvParameterSpec(iv);
            }

            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        }

        @Override
        protected void rejectDecrypt() throws Exception {
            // Always throws SmimeException.
            throw new SmimeException("Fips should not call decrypt.");
        }
    }
}
