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

    /**
     * Whether two texts are equal; two nulls are equal.
     */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Decodes UTF-8 bytes to text; null stays null.
     */
    public static String bytesToString(byte[] bytes) {
        return bytes == null ? null : new String(bytes, java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Encodes text as UTF-8 bytes; null stays null.
     */
    public static byte[] stringToBytes(String s) {
        return s == null ? null : s.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Decodes Base64 text, ignoring line breaks; null stays null.
     */
    public static byte[] decodeBase64(String s) {
        return s == null ? null : java.util.Base64.getMimeDecoder().decode(s);
    }
}

