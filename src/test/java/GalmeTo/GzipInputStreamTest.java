/*
 * Checks GzipInputStream on GZIP data from GZIPOutputStream, from the gzip command and from a
 * member built by hand with every optional header field. It verifies the inflated bytes, the
 * header's name, comment and modification time in milliseconds, that readTrailerCrc leaves the
 * data readable, and that bad magic, reserved flags, a wrong CRC and truncation are refused.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.InputStream;
import java.io.PushbackInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileTime;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.GZIPOutputStream;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class GzipInputStreamTest {
	/**
	 * Builds exactly size bytes of ASCII text whose lines vary with i, so the sample is not one
	 * repeated line.
	 */
	private static byte[] sample(int size) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; text.length() < size; i++) {
			text.append("line ").append(i * 7919 % 1000).append(" of the sample\n");
		}
		return text.substring(0, size).getBytes(StandardCharsets.US_ASCII);
	}

	private static GzipInputStream open(byte[] gz) throws Exception {
		return new GzipInputStream(new ByteArrayInputStream(gz));
	}

	/**
	 * A GZIP member with every optional header field: extra field, name, comment and header CRC.
	 */
	private static byte[] fullMember(byte[] data, int mtime) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Magic 31 139, method 8 for deflate, flags FHCRC, FEXTRA, FNAME and FCOMMENT, mtime in
		// seconds low byte first, two more header bytes, then XLEN 6 and a subfield with id AB,
		// length 2 and data 1 2.
		out.writeBytes(new byte[] {31, (byte) 139, 8, 4 | 8 | 16 | 2, (byte) mtime, (byte) (mtime >> 8),
				(byte) (mtime >> 16), (byte) (mtime >> 24), 0, 3, 6, 0, 'A', 'B', 2, 0, 1, 2});
		// Name and comment are zero-terminated ISO-8859-1, so the accented letter is one byte and
		// must decode back to the same character.
		out.writeBytes("caf\u00e9.txt\0".getBytes(StandardCharsets.ISO_8859_1));
		out.writeBytes("a comment\0".getBytes(StandardCharsets.ISO_8859_1));
		CRC32 headerCrc = new CRC32();
		headerCrc.update(out.toByteArray());
		// The header CRC is the low 16 bits of the CRC32 over all header bytes so far, low byte
		// first; write keeps only the low 8 bits of its argument.
		out.write((int) headerCrc.getValue());
		out.write((int) headerCrc.getValue() >> 8);
		// nowrap set gives raw deflate data with no zlib header or checksum, as the GZIP body
		// requires.
		Deflater deflater = new Deflater(9, true);
		deflater.setInput(data);
		deflater.finish();
		byte[] buf = new byte[data.length + 64];
		out.write(buf, 0, deflater.deflate(buf));
		CRC32 crc = new CRC32();
		crc.update(data);
		// Trailer: CRC32 of the uncompressed data, then its length, each as four little-endian
		// bytes.
		for (long v : new long[] {crc.getValue(), data.length}) {
			for (int i = 0; i < 4; i++) {
				out.write((int) (v >> (8 * i)));
			}
		}
		return out.toByteArray();
	}

	@Test
	void readsJavaUtilZipOutput() throws Exception {
		byte[] data = sample(50000);
		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
			out.write(data);
		}
		try (GzipInputStream in = open(gz.toByteArray())) {
			assertArrayEquals(data, in.readAllBytes());
			// GZIPOutputStream writes no file name, which reads back as empty.
			assertEquals("", in.getFileName());
			assertEquals(-1, in.read());
		}
	}

	@Test
	void readsGzipCommandOutputWithNameAndTime(@TempDir Path dir) throws Exception {
		byte[] data = sample(20000);
		Path file = dir.resolve("report.txt");
		Files.write(file, data);
		// gzip stores whole seconds and this time has no fraction, so it comes back exactly in
		// milliseconds; the test needs a gzip executable on the path.
		Files.setLastModifiedTime(file, FileTime.fromMillis(1600000000000L));
		Process gzip = new ProcessBuilder("gzip", "-c", file.toString()).start();
		byte[] gz;
		try (InputStream out = gzip.getInputStream()) {
			gz = out.readAllBytes();
		}
		assertEquals(0, gzip.waitFor());
		try (GzipInputStream in = open(gz)) {
			assertArrayEquals(data, in.readAllBytes());
			assertEquals("report.txt", in.getFileName());
			assertEquals("", in.getComment());
			assertEquals(1600000000000L, in.getModifiedTime());
		}
	}

	@Test
	void readsEveryHeaderFieldAndACrcWithTheTopBitSet() throws Exception {
		byte[] data = null;
		CRC32 crc = new CRC32();
		// Tries payloads until their CRC has bit 31 set, so the trailer CRC would be negative if
		// read as a signed int.
		for (int i = 0; crc.getValue() < 0x80000000L; i++) {
			data = ("payload " + i).getBytes(StandardCharsets.US_ASCII);
			crc.reset();
			crc.update(data);
		}
		try (GzipInputStream in = open(fullMember(data, 1000))) {
			assertArrayEquals(data, in.readAllBytes());
			assertEquals("caf\u00e9.txt", in.getFileName());
			assertEquals("a comment", in.getComment());
			// The mtime of 1000 seconds is reported as 1000000 milliseconds.
			assertEquals(1000000L, in.getModifiedTime());
		}
	}

	@Test
	void readTrailerCrcLeavesTheStreamReadable() throws Exception {
		byte[] data = sample(3000);
		CRC32 crc = new CRC32();
		crc.update(data);
		try (GzipInputStream in = open(fullMember(data, 0))) {
			in.readTrailerCrc();
			assertEquals(crc.getValue(), in.getCrc());
			assertArrayEquals(data, in.readAllBytes());
		}
		try (GzipInputStream in = new GzipInputStream(new PushbackInputStream(new ByteArrayInputStream(fullMember(data, 0)), 4096))) {
			in.readTrailerCrc();
			assertArrayEquals(data, in.readAllBytes());
		}
	}

	@Test
	void refusesBadHeadersCrcsAndTruncation() throws Exception {
		byte[] good = fullMember(sample(3000), 0);
		byte[] badMagic = good.clone();
		badMagic[1] = 0x7f;
		assertEquals(102, assertThrows(SmimeException.class, () -> open(badMagic).read()).getCode());
		byte[] reservedFlag = good.clone();
		reservedFlag[3] |= 0x20;
		assertEquals(102, assertThrows(SmimeException.class, () -> open(reservedFlag).read()).getCode());

		byte[] badCrc = good.clone();
		// length - 8 is the first trailer byte, the low byte of the CRC.
		badCrc[badCrc.length - 8] ^= 1;
		assertEquals(127, assertThrows(SmimeException.class, () -> open(badCrc).readAllBytes()).getCode());

		// Dropping 6 bytes removes the size and half the CRC, so reading the trailer hits end of
		// stream.
		byte[] truncated = java.util.Arrays.copyOf(good, good.length - 6);
		assertThrows(EOFException.class, () -> open(truncated).readAllBytes());
	}
}
