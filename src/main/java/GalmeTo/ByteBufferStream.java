package GalmeTo;

import java.io.IOException;
import java.io.InputStream;

/**
 * An InputStream over a growable byte array that drops consumed bytes once more than 65536 have
 * been read.
 */
class ByteBufferStream extends InputStream {
    int position = 0;
    byte[] buffer = null;

    public ByteBufferStream(byte[] b){
        this.buffer = b;
    }

    public void write(byte[] b, int off, int len){
        // The buffer grows by exactly len, the existing bytes are kept and the new ones go after them.
        if(len > 0){
            byte[] temp = new byte[buffer.length];
            System.arraycopy(buffer, 0, temp, 0, buffer.length);
            buffer = new byte[temp.length + len];
            System.arraycopy(temp, 0, buffer, 0, temp.length);
        }
        System.arraycopy(b, off, buffer, buffer.length - len, len);
    }

    @Override
    public int read(){
        // drop bytes already read once enough of them have accumulated
        if(position > 65536){
            byte[] temp = new byte[buffer.length - position];
            System.arraycopy(buffer, position, temp, 0, buffer.length - position);
            buffer = temp;
            position = 0;
        }
        // The byte is masked to 0-255, so -1 can only mean the end.
        if(position < buffer.length) return buffer[position++] & 0xff;
        else return -1;
    }

    @Override
    public int read(byte[] bytes) throws IOException{
        return read(bytes, 0, bytes.length);
    }

    @Override
    public int read(byte[] bytes, int off, int len) throws IOException{
        int b;
        int c = 0;

        while(c < len && (b = read()) != -1){
            // A null array still advances the stream and counts the bytes skipped.
            if(bytes != null) bytes[off + c] = (byte)b;
            c++;
        }

        // Nothing read although bytes were asked for means the end, as in read().
        return c == 0 && len > 0 ? -1 : c;
    }

}
