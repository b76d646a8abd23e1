package GalmeTo;

/**
 * Accumulates bytes and finds patterns in them.
 */
public class ByteAccumulator {
    private byte[] accumulated = new byte[0];

    /**
     * Appends one byte.
     */
    public void append(byte value) {
        append(new byte[] { value });
    }

    /**
     * Appends all bytes of an array.
     */
    public void append(byte[] data) {
        append(data, 0, data.length);
    }

    /**
     * Appends the bytes of an array from start up to (not including) end.
     */
    public void append(byte[] data, int start, int end) {
        byte[] joined = java.util.Arrays.copyOf(this.accumulated, this.accumulated.length + end - start);
        System.arraycopy(data, start, joined, this.accumulated.length, end - start);
        this.accumulated = joined;
    }

    /**
     * Replaces each occurrence of a pattern in the accumulated bytes with a replacement.
     */
    public void replace(byte[] pattern, byte[] replacement) {
        ByteAccumulator result = new ByteAccumulator();
        int start = 0;
        int index;
        while ((index = indexOf(pattern, start)) >= 0) {
            result.append(this.accumulated, start, index);
            result.append(replacement);
            start = index + pattern.length;
        }
        result.append(this.accumulated, start, this.accumulated.length);
        this.accumulated = result.accumulated;
    }

    /**
     * Finds the first occurrence of a pattern in the accumulated bytes, or -1.
     */
    public int indexOf(byte[] pattern) {
        return indexOf(pattern, 0);
    }

    private int indexOf(byte[] pattern, int from) {
        return search(this.accumulated, from, this.accumulated.length, pattern);
    }

    /**
     * Finds the first occurrence of a pattern in data, or -1.
     */
    public static int search(byte[] data, byte[] pattern) {
        return search(data, 0, data.length, pattern);
    }

    private static int search(byte[] data, int from, int to, byte[] pattern) {
        for (int index = from; index + pattern.length <= to; index++) {
            if (java.util.Arrays.equals(data, index, index + pattern.length, pattern, 0, pattern.length)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Removes the bytes from start up to (not including) end, or to the last byte when fewer are accumulated.
     */
    public void remove(int start, int end) {
        end = Math.min(end, this.accumulated.length);
        byte[] rest = new byte[this.accumulated.length - (end - start)];
        System.arraycopy(this.accumulated, 0, rest, 0, start);
        System.arraycopy(this.accumulated, end, rest, start, this.accumulated.length - end);
        this.accumulated = rest;
    }

    /**
     * Gets how many bytes are accumulated.
     */
    public int size() {
        return this.accumulated.length;
    }

    /**
     * Gets a copy of the bytes from start up to (not including) end.
     */
    public byte[] slice(int start, int end) {
        return java.util.Arrays.copyOfRange(this.accumulated, start, end);
    }

    /**
     * Gets a copy of the accumulated bytes.
     */
    public byte[] toBytes() {
        return this.accumulated.clone();
    }
}

