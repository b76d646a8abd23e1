package GalmeTo;

import java.io.ByteArrayOutputStream;

/**
 * Encodes data to Base32 text and decodes it back.
 * The mode selects the alphabet: 0 RFC 4648, 1 RFC 4648 "base32hex",
 * 2 z-base-32, 3 Crockford.
 */
public class Base32Coder {
	private static final String[] ALPHABETS = {
		"ABCDEFGHIJKLMNOPQRSTUVWXYZ234567",
		"0123456789ABCDEFGHIJKLMNOPQRSTUV",
		"ybndrfg8ejkmcpqxot1uwisza345h769",
		"0123456789ABCDEFGHJKMNPQRSTVWXYZ"
	};
	private int mode;
	private boolean noPadding;
	private byte[] decodedData;
	private byte[] encodedData;
	/**
	 * Creates the coder in mode 0 with padding.
	 * @param owner The component that owns the coder.
	 * @param runtimeContext The runtime context.
	 */
	public Base32Coder(Object owner, Object runtimeContext) {
		mode = 0;
		noPadding = false;
	}
	/**
	 * Selects the alphabet (0 to 3).
	 */
	public void setMode(int mode) {
		if (mode < 0 || mode >= ALPHABETS.length) {
			throw new SmimeException("Invalid Base32 mode: " + mode);
		}
		this.mode = mode;
	}
	/**
	 * When set, encoded data is not padded with '=' to a multiple of 8 characters.
	 */
	public void setNoPadding(boolean noPadding) {
		this.noPadding = noPadding;
	}
	/**
	 * Sets the data to encode.
	 */
	public void setDecodedData(byte[] data) {
		decodedData = data;
	}
	/**
	 * The data decoded by {@link #decode()}.
	 */
	public byte[] getDecodedData() {
		return decodedData;
	}
	/**
	 * Sets the text to decode.
	 */
	public void setEncodedData(byte[] data) {
		encodedData = data;
	}
	/**
	 * The text encoded by {@link #encode()}.
	 */
	public byte[] getEncodedData() {
		return encodedData;
	}
	/**
	 * Encodes the decoded data into the encoded data.
	 */
	public void encode() {
		encodedData = encode(decodedData, ALPHABETS[mode], !noPadding);
	}
	/**
	 * Decodes the encoded data into the decoded data. Case, padding and white space are ignored.
	 * @throws SmimeException when the text holds a character outside the alphabet.
	 */
	public void decode() {
		String alphabet = ALPHABETS[mode];
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int buffer = 0;
		int bits = 0;
		for (byte b : encodedData == null ? new byte[0] : encodedData) {
			char c = (char) (b & 0xFF);
			if (c == '=' || Character.isWhitespace(c)) {
				continue;
			}
			int value = alphabet.indexOf(Character.toUpperCase(c));
			if (value < 0) {
				value = alphabet.indexOf(Character.toLowerCase(c));
			}
			if (value < 0) {
				throw new SmimeException("Invalid Base32 character: " + c);
			}
			buffer = (buffer << 5) | value;
			bits += 5;
			if (bits >= 8) {
				bits -= 8;
				out.write((buffer >> bits) & 0xFF);
			}
		}
		decodedData = out.toByteArray();
	}
	/**
	 * Encodes data with the RFC 4648 alphabet.
	 * @param data The data.
	 * @param padding Whether to pad with '=' to a multiple of 8 characters.
	 */
	public static byte[] encodeBytes(byte[] data, boolean padding) {
		return encode(data, ALPHABETS[0], padding);
	}
	private static byte[] encode(byte[] data, String alphabet, boolean padding) {
		StringBuilder out = new StringBuilder();
		int buffer = 0;
		int bits = 0;
		for (byte b : data == null ? new byte[0] : data) {
			buffer = (buffer << 8) | (b & 0xFF);
			bits += 8;
			while (bits >= 5) {
				bits -= 5;
				out.append(alphabet.charAt((buffer >> bits) & 31));
			}
		}
		if (bits > 0) {
			out.append(alphabet.charAt((buffer << (5 - bits)) & 31));
		}
		while (padding && out.length() % 8 != 0) {
			out.append('=');
		}
		return ByteUtil.stringToBytes(out.toString());
	}
}
