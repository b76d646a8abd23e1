package GalmeTo;

/**
 * Buffered block transform. Full blocks go through updateBlock and the last part through
 * finishBlock, which adds the padding. A subclass either overrides both with a cipher of its own
 * or supplies processBlocks, which enciphers the buffer in place; this class then applies the mode
 * (1 CBC, 2 ECB, 3 OFB, 4 CFB, 6 CTR) and the padding (1 none, 2 PKCS, 3 zeros, 4 ANSI X9.23,
 * 5 ISO 10126). The block size is the input block size.
 */
class EncryptBlockCipher implements CipherOperator {
    protected int mode;
    protected int padding;
    protected byte[] iv;

    /**
     * The block processBlocks works on.
     */
    protected byte[] buffer;

    /**
     * Whether this class's own block path may encrypt; when false it calls rejectEncrypt.
     */
    protected boolean encryptEnabled = false;

    /**
     * Whether this class's own block path may decrypt; when false it calls rejectDecrypt.
     */
    protected boolean decryptEnabled = false;

    protected int inputBlockSize;
    protected int outputBlockSize;

    /**
     * The CFB segment size in bits; 0 or more than a block means whole blocks.
     */
    protected int feedbackSize;

    private final boolean decrypting;
    private byte[] register;

    /**
     * Creates an encrypting transform.
     */
    EncryptBlockCipher(byte[] iv, int inputBlockSize, int outputBlockSize, int mode, int padding, int feedbackSize) {
        this(iv, inputBlockSize, outputBlockSize, mode, padding, feedbackSize, false);
    }

    /**
     * Creates a transform in the given direction.
     */
    EncryptBlockCipher(byte[] iv, int inputBlockSize, int outputBlockSize, int mode, int padding, int feedbackSize,
            boolean decrypting) {
        this.iv = iv;
        this.inputBlockSize = inputBlockSize;
        this.outputBlockSize = outputBlockSize;
        this.mode = mode;
        this.padding = padding;
        this.feedbackSize = feedbackSize;
        this.decrypting = decrypting;
        this.buffer = new byte[inputBlockSize];
    }

    @Override
    public byte[] transform(byte[] input) {
        try {
            // The last block, whole or not, is left for finishBlock, which pads or unpads it.
            int tail = input.length % this.inputBlockSize;
            if (tail == 0 && input.length > 0) {
                tail = this.inputBlockSize;
            }
            int head = input.length - tail;
            byte[] output = new byte[head + this.outputBlockSize];
            int count = updateBlock(input, 0, head, output, 0);
            byte[] last = finishBlock(input, head, tail);
            byte[] result = new byte[count + last.length];
            System.arraycopy(output, 0, result, 0, count);
            System.arraycopy(last, 0, result, count, last.length);
            return result;
        } catch (SmimeException e) {
            throw e;
        } catch (Exception e) {
            throw new SmimeException(e);
        }
    }

    /**
     * Transforms readCount bytes, a whole number of blocks, into output at outIndex and returns the
     * number of bytes written.
     */
    public int updateBlock(byte[] input, int inputIndex, int readCount, byte[] output, int outIndex) throws Exception {
        checkEnabled();
        int n = this.inputBlockSize;
        if (readCount % n != 0) {
            throw new SmimeException("The input is not a whole number of blocks.");
        }
        for (int i = 0; i < readCount; i += n) {
            cryptBlock(input, inputIndex + i, output, outIndex + i, n);
        }
        return readCount;
    }

    /**
     * Transforms the last readCount bytes with the padding and returns the result. The transform
     * then starts again from the IV.
     */
    public byte[] finishBlock(byte[] input, int inputIndex, int readCount) throws Exception {
        checkEnabled();
        int n = this.inputBlockSize;
        boolean stream = this.mode == 3 || this.mode == 4 || this.mode == 6;
        byte[] data = new byte[readCount];
        System.arraycopy(input, inputIndex, data, 0, readCount);
        if (!this.decrypting) {
            data = pad(data, n);
        }
        if (!stream && data.length % n != 0) {
            throw new SmimeException("The input is not a whole number of blocks.");
        }
        byte[] output = new byte[data.length];
        for (int i = 0; i < data.length; i += n) {
            cryptBlock(data, i, output, i, Math.min(n, data.length - i));
        }
        this.register = null;
        return this.decrypting ? unpad(output, n) : output;
    }

    /**
     * Enciphers the buffer in place. This class's own block path needs it.
     */
    protected void processBlocks() throws Exception {
        throw new SmimeException("The cipher has no block function.");
    }

    /**
     * Called when this class's own block path would encrypt while encryption is not enabled.
     */
    protected void rejectEncrypt() throws Exception {
        throw new SmimeException("Encryption is not enabled.");
    }

    /**
     * Called when this class's own block path would decrypt while decryption is not enabled.
     */
    protected void rejectDecrypt() throws Exception {
        throw new SmimeException("Decryption is not enabled.");
    }

    private void checkEnabled() throws Exception {
        if (this.decrypting && !this.decryptEnabled) {
            rejectDecrypt();
        } else if (!this.decrypting && !this.encryptEnabled) {
            rejectEncrypt();
        }
    }

    private byte[] pad(byte[] data, int n) {
        int fill = n - data.length % n;
        if (this.padding < 1 || this.padding > 5) {
            throw new SmimeException("Unsupported padding mode " + this.padding + ".");
        }
        if (this.padding == 1 || (this.padding == 3 && fill == n)) {
            return data;
        }
        byte[] out = new byte[data.length + fill];
        System.arraycopy(data, 0, out, 0, data.length);
        if (this.padding == 5) {
            System.arraycopy(RandomBytes.generate(fill), 0, out, data.length, fill);
        }
        for (int i = data.length; i < out.length && this.padding == 2; i++) {
            out[i] = (byte) fill;
        }
        if (this.padding >= 4) {
            out[out.length - 1] = (byte) fill;
        }
        return out;
    }

    private byte[] unpad(byte[] data, int n) {
        if (this.padding != 2 && this.padding < 4) {
            return data;
        }
        int fill = data.length == 0 ? 0 : data[data.length - 1] & 0xff;
        boolean bad = fill < 1 || fill > n || fill > data.length;
        for (int i = data.length - fill; !bad && i < data.length - 1; i++) {
            bad = (this.padding == 2 && data[i] != fill) || (this.padding == 4 && data[i] != 0);
        }
        if (bad) {
            throw new SmimeException("Padding is invalid and cannot be removed.");
        }
        byte[] out = new byte[data.length - fill];
        System.arraycopy(data, 0, out, 0, out.length);
        return out;
    }

    /**
     * Runs one block (or a shorter last piece in the stream modes) through the mode.
     */
    private void cryptBlock(byte[] input, int inIndex, byte[] output, int outIndex, int count) throws Exception {
        int n = this.inputBlockSize;
        if (this.register == null) {
            this.register = this.iv == null ? new byte[n] : this.iv.clone();
        }
        byte[] in = new byte[count];
        System.arraycopy(input, inIndex, in, 0, count);
        switch (this.mode) {
            case 1:
            case 2:
                if (this.decrypting) {
                    // processBlocks runs the cipher forward only.
                    throw new SmimeException("The cipher cannot decrypt in mode " + this.mode + ".");
                }
                for (int i = 0; i < n; i++) {
                    this.buffer[i] = (byte) (in[i] ^ (this.mode == 1 ? this.register[i] : 0));
                }
                processBlocks();
                System.arraycopy(this.buffer, 0, output, outIndex, n);
                System.arraycopy(this.buffer, 0, this.register, 0, n);
                break;
            case 3:
            case 6:
                System.arraycopy(this.register, 0, this.buffer, 0, n);
                processBlocks();
                for (int i = 0; i < count; i++) {
                    output[outIndex + i] = (byte) (in[i] ^ this.buffer[i]);
                }
                if (this.mode == 3) {
                    System.arraycopy(this.buffer, 0, this.register, 0, n);
                } else {
                    for (int i = n - 1; i >= 0 && ++this.register[i] == 0; i--) {
                        // carry into the next byte
                    }
                }
                break;
            case 4:
                int segment = this.feedbackSize <= 0 || this.feedbackSize / 8 > n ? n : this.feedbackSize / 8;
                for (int done = 0; done < count; done += segment) {
                    int len = Math.min(segment, count - done);
                    System.arraycopy(this.register, 0, this.buffer, 0, n);
                    processBlocks();
                    byte[] fed = new byte[len];
                    for (int i = 0; i < len; i++) {
                        output[outIndex + done + i] = (byte) (in[done + i] ^ this.buffer[i]);
                        fed[i] = this.decrypting ? in[done + i] : output[outIndex + done + i];
                    }
                    System.arraycopy(this.register, len, this.register, 0, n - len);
                    System.arraycopy(fed, 0, this.register, n - len, len);
                }
                break;
            default:
                throw new SmimeException("Unsupported cipher mode " + this.mode + ".");
        }
    }
}
