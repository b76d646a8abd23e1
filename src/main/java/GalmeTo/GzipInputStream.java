package GalmeTo;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.util.zip.CRC32;

/**
 * This class implements a stream filter for reading compressed data in the GZIP
 * file format.
 */
public class GzipInputStream extends InflaterStreamBase {
	/**
	 * @return String.
	 */
	String getFileName() {
		return this.fileName;
	}

	/**
	 * @return String.
	 */
	String getComment() {
		return this.comment;
	}

	/**
	 * Gets the GZIP modification time in milliseconds.
	 * 
	 * @return long.
	 */
	long getModifiedTime() {
		// modTime holds seconds in an int. Example: 1000 gives 1000000 ms.
		return (this.modTime * 1000L);
	}

	private static int TRAILER_LENGTH = 8;

	private String fileName = "";
	private String comment = "";
	private int modTime = 0;
	private long crcValue = -1L;

	// We have to save the input stream in order to read the footer.
	private InputStream source = null;
	private long position = 0L;

	/**
	 * Wraps the stream in a PushbackInputStream unless it already is one.
	 */
	private static PushbackInputStream wrapWithPushback(InputStream in, int size) {
		// An existing pushback stream keeps its own buffer size, which limits how much
		// pushBackTrailer can unread.
		return in instanceof PushbackInputStream ? (PushbackInputStream) in : new PushbackInputStream(in, size);
	}

	/**
	 * Creates a GzipInputStream with the default buffer size.
	 * 
	 * @param in the input stream to read compressed data from.
	 * @throws IOException if an I/O error occurs.
	 */
	public GzipInputStream(InputStream in) throws IOException {
		// In order to read the slightly peculiar GZIP format, we use a
		// pushback stream. When we read the stream, we sometimes read
		// more than we should but we can push the data back on an
		// internal buffer.
		super(wrapWithPushback(in, 4096), new InflateEngine(),
				4096);

		// Keeps the unwrapped stream so readTrailerCrc can read it directly.
		this.source = in;

		setGzipMode(true);
	}

	/**
	 * Reads a zero-terminated string from the stream and decodes it with the
	 * given encoding.
	 * 
	 * @return A String.
	 */
	private String readZeroTerminated(String enc) throws IOException {
		ByteAccumulator baccumulator = new ByteAccumulator();
		int val = 0;
		int len = 0;

		// Stops at a zero byte, at end of stream, or once 500 bytes were collected. Both of the
		// latter throw below, so strings of 500 bytes or more are rejected.
		while ((val = this.input.read()) > 0 && len++ < 500) {
			baccumulator.append((byte) (val & 0xff));
		}

		// Count the bytes read, including the terminator.
		this.bytesRead += len + ((val > 0) ? 0 : 1L);

		if (val == -1 || len >= 500) {
			throw new SmimeException(102, "File name unreadable.");
		}

		// Return the result.
		return PlatformUtils.isNullOrEmpty(enc) ? ByteUtil.decodeLatin1(baccumulator.toBytes())
				: ByteUtil.decodeString(baccumulator.toBytes(), enc);
	}

	/**
	 * Returns true if more data is available from the underlying stream.
	 * 
	 * @return True if there is more data available, false otherwise.
	 */
	public boolean hasMoreData() {
		try {
			return (this.input.available() > 0);
		} catch (IOException e) { // NOSONAR
			return false;
		}
	}

	/**
	 * Returns the value read by readTrailerCrc, or -1.
	 * 
	 * @return long. The CRC value.
	 */
	long getCrc() {
		return this.crcValue;
	}

	/**
	 * Reads the trailer's CRC, the four bytes before the last four of the source
	 * stream, then moves the stream back to where it was. A source that can
	 * neither mark nor skip back is not read.
	 */
	public void readTrailerCrc() {
		try {
			// Only a file skips back, so another source that can't mark is left where it is.
			if (!this.source.markSupported() && !(this.source instanceof FileInputStream)) {
				return;
			}
			if (this.source.markSupported()) {
				// The read limit covers everything available plus one, so reset still works after
				// skipping to the end.
				this.source.mark(this.source.available() + 1);
			}

			// Relies on available() giving the full remaining length.
			long skipBytes = this.source.available() - 8;
			long bytesSkipped = this.source.skip(skipBytes);

			// crcValue is set only when the whole skip succeeded. Otherwise the stream is moved
			// back and the value stays as it was.
			if (Math.abs(bytesSkipped) == skipBytes) {
				byte[] crcbuffer = new byte[4];
				this.source.read(crcbuffer, 0, 4);
				this.crcValue = (toInt(crcbuffer, 0, 4) & 0xffffffffL);

				if (this.source.markSupported()) {
					this.source.reset();
				} else {
					this.source.skip(-bytesSkipped - 4);
				}
			} else if (this.source.markSupported()) {
				this.source.reset();
			} else {
				this.source.skip(-bytesSkipped);
			}
		} catch (Exception e) { // NOSONAR
		}
	}

	/**
	 * Reads GZIP member header.
	 */
	public void readHeader(String enc) throws IOException {
		// Check header ID1 ID2 bytes
		if (this.input.read() != 31) {
			throw new SmimeException(102, "The GZIP header is invalid.");
		}

		if (this.input.read() != 139) {
			throw new SmimeException(102, "The GZIP header is invalid.");
		}

		// Check compression method
		if (this.input.read() != 8) {
			throw new SmimeException(102, "The GZIP header is invalid.");
		}

		// Read flags
		int flg = this.input.read();
		// Flag bits 5 to 7 are reserved and must be zero.
		if ((flg & 0xe0) != 0) {
			throw new SmimeException(102, "The GZIP header is invalid.");
		}

		// Read modification time
		this.bytesRead += 4;
		this.modTime = readInt();

		// Read extra flags
		readByte();

		// Read operating system
		readByte();

		// Skip optional extra field
		if ((flg & 4) != 0) {
			int len1 = this.input.read();

			// Update bytes read so far.
			this.bytesRead += 1L;

			if (len1 == -1) {
				throw new SmimeException(102, "The GZIP header is invalid.");
			}

			// The extra length is little-endian. Example: bytes 16 and 1 give 16 + 256 = 272 bytes
			// to skip.
			int len2 = len1 & 0xff;
			len1 = this.input.read();

			// Update bytes read so far.
			this.bytesRead += 1L;

			if (len1 == -1) {
				throw new SmimeException(102, "The GZIP header is invalid.");
			}

			// The array is used only for its length; the bytes are consumed one by one.
			byte[] extra = new byte[len2 + ((len1 & 0xff) << 8)];

			for (int i = 0; i < extra.length; i++) {
				readByte();
			}
		}

		// Read optional file name field (flag 8)
		if ((flg & 8) != 0) {
			this.fileName = readZeroTerminated(enc);
		}

		// Read optional file comment field (flag 16)
		if ((flg & 16) != 0) {
			this.comment = readZeroTerminated(enc);
		}

		// Skip optional header CRC
		if ((flg & 2) != 0) {
			readByte();
			readByte();
		}

		// A fresh CRC covers only the data that follows this header.
		this.checksum = new CRC32();
	}

	/**
	 * Pushes the bytes the inflater has not used back onto the stream and
	 * replaces the inflater.
	 */
	public void pushBackTrailer() throws IOException {
		// The inflater may have consumed bytes past the deflate data. They are pushed back so the
		// trailer can be read from the stream.
		byte[] remaining = this.inflater.getRemaining();

		// Unread trailer bytes back onto stream
		((PushbackInputStream) this.input).unread(remaining, 0, remaining.length);

		// Update bytes read so far.
		this.bytesRead -= remaining.length;

		// Discard any buffered data
		this.inflater = new InflateEngine();
	}

	/**
	 * Reads GZIP member trailer.
	 */
	@Override
	protected void readTrailer() throws IOException {
		// TRAILER_LENGTH is 8: four CRC bytes, then four size bytes.
		byte[] tmpbuf = readBytes(TRAILER_LENGTH);

		long crc = toInt(tmpbuf, 0, 4) & 0xffffffffL;

		if (crc != this.checksum.getValue()) {
			throw new SmimeException(127, "The CRC-32 checksum is incorrect.");
		}

		// Does not verify the uncompressed data size.
	}

	/**
	 * Closes this input stream and releases any system resources associated with the
	 * stream.
	 * 
	 * @exception IOException if an I/O error has occurred.
	 */
	@Override
	public void close() throws IOException {
		// A second close does nothing.
		if (this.closed) {
			return;
		}
		try {
			// A storedCrc of 0 skips this check.
			if (this.storedCrc != 0 && this.checksum != null && this.storedCrc != this.checksum.getValue()) {
				throw new SmimeException(127, "The CRC checksum is incorrect.");
			}
		} finally {
			// Close the wrapped stream when configured to
			if (this.closeSource) {
				this.input.close();
			}
			this.closed = true;
		}
	}

}
