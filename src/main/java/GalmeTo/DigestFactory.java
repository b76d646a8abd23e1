package GalmeTo;

/**
 * Creates message digests and checks signatures.
 */
public final class DigestFactory {
    private DigestFactory() {
    }

    /**
     * Computes the digest of data with the named algorithm (such as "MD5" or "SHA-256").
     */
    public static byte[] digest(String algorithm, byte[] data) {
        try {
            return java.security.MessageDigest.getInstance(algorithm).digest(data);
        } catch (java.security.NoSuchAlgorithmException ex) {
            throw new SmimeException(ex);
        }
    }
}
