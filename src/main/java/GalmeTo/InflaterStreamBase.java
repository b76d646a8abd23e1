package GalmeTo;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

/**
 * An input stream that inflates compressed data. In GZIP mode it reads the member header first
 * and, once the deflate data has ended, hands back the unused input and reads the trailer. A CRC-32
 * of the inflated bytes is kept for the trailer check.
 */
abstract class InflaterStreamBase extends InputStream {
	protected InputStream input;
	protected InflateEngine inflater;
	protected CRC32 checksum = new CRC32();

	/**
	 * The number of compressed bytes taken from the input.
	 */
	protected long bytesRead = 0L;

	/**
	 * A CRC the inflated data must match when the stream is closed; 0 for none.
	 */
	protected long storedCrc = 0L;

	protected boolean closed = false;

	/**
	 * Whether closing this stream also closes the input.
	 */
	protected boolean closeSource = true;

	private final byte[] readBuffer;
	private boolean gzipMode = false;
	private boolean started = false;
	private boolean ended = false;

	/**
	 * Creates the stream over the input with the inflater and the size of the read buffer.
	 */
	protected InflaterStreamBase(InputStream input, InflateEngine inflater, int bufferSize) {
		this.input = input;
		this.inflater = inflater;
		this.readBuffer = new byte[bufferSize];
	}

	/**
	 * Sets whether the data has a GZIP header and trailer.
	 */
	protected void setGzipMode(boolean value) {
		this.gzipMode = value;
	}

	/**
	 * Reads the member header; enc is the encoding of its strings, null for the default.
	 */
	public abstract void readHeader(String enc) throws IOException;

	/**
	 * Returns the input the inflater did not use to the stream.
	 */
	public abstract void pushBackTrailer() throws IOException;

	/**
	 * Reads and checks the member trailer.
	 */
	protected abstract void readTrailer() throws IOException;

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		if (this.closed) {
			throw new IOException("Stream closed.");
		}
		if (!this.started) {
			this.started = true;
			if (this.gzipMode) {
				readHeader(null);
			}
		}
		if (this.ended) {
			return -1;
		}
		if (len == 0) {
			return 0;
		}
		while (true) {
			int count = this.inflater.inflate(b, off, len);
			if (count > 0) {
				this.checksum.update(b, off, count);
				return count;
			}
			if (this.inflater.finished()) {
				if (this.gzipMode) {
					pushBackTrailer();
					readTrailer();
				}
				this.ended = true;
				return -1;
			}
			if (!this.inflater.needsInput()) {
				throw new IOException("The compressed data needs a preset dictionary.");
			}
			int got = this.input.read(this.readBuffer, 0, this.readBuffer.length);
			if (got < 0) {
				throw new EOFException("Unexpected end of the compressed data.");
			}
			this.bytesRead += got;
			this.inflater.setInput(this.readBuffer, 0, got);
		}
	}

	/**
	 * Reads one byte of the input, counting it.
	 */
	protected int readByte() throws IOException {
		int value = this.input.read();
		if (value < 0) {
			throw new EOFException("Unexpected end of the header.");
		}
		this.bytesRead++;
		return value;
	}

	/**
	 * Reads exactly count bytes of the input, counting them.
	 */
	protected byte[] readBytes(int count) throws IOException {
		byte[] bytes = new byte[count];
		for (int done = 0; done < count;) {
			int got = this.input.read(bytes, done, count - done);
			if (got < 0) {
				throw new EOFException("Unexpected end of the input.");
			}
			done += got;
		}
		this.bytesRead += count;
		return bytes;
	}

	/**
	 * Reads a little-endian 4-byte integer from the input; the caller counts the bytes.
	 */
	protected int readInt() throws IOException {
		long before = this.bytesRead;
		int value = toInt(readBytes(4), 0, 4);
		this.bytesRead = before;
		return value;
	}

	/**
	 * Gets the little-endian integer of length bytes from offset.
	 */
	protected static int toInt(byte[] bytes, int offset, int length) {
		int value = 0;
		for (int i = length - 1; i >= 0; i--) {
			value = (value << 8) | (bytes[offset + i] & 0xff);
		}
		return value;
	}
}
