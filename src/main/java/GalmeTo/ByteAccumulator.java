package GalmeTo;

/**
 * (to be described)
 */
public class ByteAccumulator {
    private byte[] appended = new byte[64];
    private int appendedCount = 0;

    /**
     * Adds one byte at the end.
     */
    public void append(byte value) {
        if (this.appendedCount == this.appended.length) {
            this.appended = java.util.Arrays.copyOf(this.appended, this.appended.length * 2);
        }
        this.appended[this.appendedCount++] = value;
    }

    /**
     * Gets a copy of the bytes added with append(byte).
     */
    public byte[] toByteArray() {
        return java.util.Arrays.copyOf(this.appended, this.appendedCount);
    }
}

