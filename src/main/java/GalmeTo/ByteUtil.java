package GalmeTo;

/**
 * Shared helpers for byte arrays and the text they hold.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /**
     * Encodes the string in the named charset; null gives an empty array.
     */
    public static byte[] getBytes(String value, String charsetName) {
        return value == null ? new byte[0] : value.getBytes(java.nio.charset.Charset.forName(charsetName));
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

    /**
     * Gets a copy of an array.
     */
    public static byte[] copyOf(byte[] data) {
        return data == null ? null : data.clone();
    }

    /**
     * Decodes Base64 text, skipping line breaks.
     */
    public static byte[] decodeBase64(byte[] text) {
        return new Base64Decoder().decode(text, 0, text.length);
    }

    /**
     * Decodes bytes as ISO-8859-1 text.
     */
    public static String decodeLatin1(byte[] data) {
        return new String(data, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /**
     * Decodes bytes as text in the named character set.
     */
    public static String decodeString(byte[] data, String charset) {
        return new String(data, java.nio.charset.Charset.forName(charset));
    }

    /**
     * Encodes bytes as a Base64 entry of a list.
     */
    public static String encodeEntry(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }

    /**
     * Compares two strings ignoring case; null equals only null.
     */
    public static boolean equalsIgnoreCase(String first, String second) {
        return first == null ? second == null : first.equalsIgnoreCase(second);
    }

    /**
     * Normalizes a hexadecimal serial number: upper case, without leading zero bytes.
     */
    public static String normalizeSerial(String serial) {
        String value = serial == null ? "" : serial.trim().toUpperCase();
        while (value.length() > 2 && value.startsWith("00")) {
            value = value.substring(2);
        }
        return value;
    }

    /**
     * Gets the SHA-1 thumbprint of data, such as an encoded certificate.
     */
    public static byte[] thumbprint(byte[] data) {
        return DigestFactory.digest("SHA-1", data);
    }

    /**
     * Writes bytes as lower-case hexadecimal text.
     */
    public static String toHex(byte[] data) {
        return data == null ? "" : java.util.HexFormat.of().formatHex(data);
    }

    /**
     * Copies length bytes of an array from offset into a new array. A null array gives null.
     */
    public static byte[] slice(byte[] value, int offset, int length) {
        if (value == null) {
            return null;
        }
        java.util.Objects.checkFromIndexSize(offset, length, value.length);
        return java.util.Arrays.copyOfRange(value, offset, offset + length);
    }
}
