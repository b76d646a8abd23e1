package GalmeTo;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;

/**
 * Decodes bytes handed in as chunks into characters for a listener. A character whose bytes are
 * split between two chunks is decoded when its last byte arrives; bytes that are not valid in the
 * charset become the replacement character.
 */
public class TextDecoder {
    private final CharsetDecoder decoder;
    private final DataListener listener;
    private ByteBuffer pending = ByteBuffer.allocate(0);

    /**
     * Creates a decoder for the named charset that hands characters to the listener.
     */
    public TextDecoder(String charset, DataListener listener) {
        this.decoder = Charset.forName(charset).newDecoder()
                .onMalformedInput(CodingErrorAction.REPLACE)
                .onUnmappableCharacter(CodingErrorAction.REPLACE);
        this.listener = listener;
    }

    /**
     * Decodes a chunk and hands the whole characters it completes to the listener's onCharacters.
     */
    public void decode(byte[] bytes, int offset, int length) throws Exception {
        ByteBuffer in = ByteBuffer.allocate(this.pending.remaining() + length);
        in.put(this.pending).put(bytes, offset, length).flip();
        CharBuffer out = CharBuffer.allocate((int) (in.remaining() * (double) this.decoder.maxCharsPerByte()) + 1);
        this.decoder.decode(in, out, false);
        this.pending = in;
        if (out.position() > 0) {
            this.listener.onCharacters(out.array(), 0, out.position());
        }
    }
}
