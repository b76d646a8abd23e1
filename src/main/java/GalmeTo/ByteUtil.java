package GalmeTo;

/**
 * Shared static helpers.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /**
     * Copies length bytes of the array from startIndex; null stays null.
     */
    public static byte[] copyRange(byte[] value, int startIndex, int length) {
        return value == null ? null : java.util.Arrays.copyOfRange(value, startIndex, startIndex + length);
    }

    /**
     * Encodes the string in the named charset; null gives an empty array.
     */
    public static byte[] getBytes(String value, String charsetName) {
        return value == null ? new byte[0] : value.getBytes(java.nio.charset.Charset.forName(charsetName));
    }

    /**
     * Decodes the bytes in the named charset.
     */
    public static String decode(byte[] bytes, String charsetName) {
        return new String(bytes, java.nio.charset.Charset.forName(charsetName));
    }

    /**
     * Decodes the bytes as ISO-8859-1, the charset of GZIP header strings.
     */
    public static String decodeDefault(byte[] bytes) {
        return new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1);
    }
}

