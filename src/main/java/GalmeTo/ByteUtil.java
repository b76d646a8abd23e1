package GalmeTo;

/**
 * Shared static helpers.
 */
public final class ByteUtil {
    private ByteUtil() {
    }

    /**
     * Gets a copy of an array.
     */
    public static byte[] copyOf(byte[] data) {
        return data == null ? null : data.clone();
    }

    /**
     * Gets a copy of length bytes of an array from a start index.
     */
    public static byte[] copyRange(byte[] data, int start, int length) {
        return java.util.Arrays.copyOfRange(data, start, start + length);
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
     * Decodes bytes as UTF-8 text.
     */
    public static String decodeUtf8(byte[] data) {
        return new String(data, java.nio.charset.StandardCharsets.UTF_8);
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
     * Tells whether a string is null or empty.
     */
    public static boolean isNullOrEmpty(String value) {
        return value == null || value.length() == 0;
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
     * Encodes text as UTF-8 bytes.
     */
    public static byte[] stringToBytes(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /**
     * Gets the SHA-1 thumbprint of data, such as an encoded certificate.
     */
    public static byte[] thumbprint(byte[] data) {
        try {
            return java.security.MessageDigest.getInstance("SHA-1").digest(data);
        } catch (java.security.NoSuchAlgorithmException ex) {
            throw new SmimeException(ex);
        }
    }

    /**
     * Writes bytes as lower-case hexadecimal text.
     */
    public static String toHex(byte[] data) {
        return data == null ? "" : java.util.HexFormat.of().formatHex(data);
    }
}
