package GalmeTo;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the bytes of a response so that its text can be looked at afterwards.
 */
public class ResponseBuffer {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

    /**
     * Gets the number of bytes kept.
     */
    public int size() {
        return this.bytes.size();
    }

    /**
     * Adds bytes to the end.
     */
    public void append(byte[] data, int offset, int length) {
        this.bytes.write(data, offset, length);
    }

    /**
     * Gets the bytes kept, read as UTF-8.
     */
    @Override
    public String toString() {
        return this.bytes.toString(StandardCharsets.UTF_8);
    }
}
