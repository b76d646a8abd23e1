package GalmeTo;

/**
 * Shared static helpers.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /**
     * Whether text is null or empty.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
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
