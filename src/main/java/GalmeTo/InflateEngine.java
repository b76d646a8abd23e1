package GalmeTo;

import java.io.IOException;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Inflates raw deflate data, with no header or trailer of its own.
 */
class InflateEngine {
	private final Inflater inflater = new Inflater(true);
	private byte[] input = new byte[0];
	private int end = 0;

	/**
	 * Hands the engine the next piece of compressed input.
	 */
	void setInput(byte[] data, int offset, int length) {
		this.input = data;
		this.end = offset + length;
		this.inflater.setInput(data, offset, length);
	}

	/**
	 * Inflates into the array and returns the number of bytes written; 0 when more input is needed
	 * or the data has ended.
	 */
	int inflate(byte[] output, int offset, int length) throws IOException {
		try {
			return this.inflater.inflate(output, offset, length);
		} catch (DataFormatException e) {
			throw new IOException(e.getMessage(), e);
		}
	}

	/**
	 * Tells whether the end of the deflate data was reached.
	 */
	boolean finished() {
		return this.inflater.finished();
	}

	/**
	 * Tells whether the engine has used up its input.
	 */
	boolean needsInput() {
		return this.inflater.needsInput();
	}

	/**
	 * Gets a copy of the input bytes the engine did not use, such as a trailer after the data.
	 */
	byte[] getRemaining() {
		int count = this.inflater.getRemaining();
		byte[] rest = new byte[count];
		System.arraycopy(this.input, this.end - count, rest, 0, count);
		return rest;
	}
}
