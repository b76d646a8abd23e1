/*
 * Wraps the Java security providers for hashing and signature checks. Hash names go through
 * HashAlgorithmNames.jcaName before each provider lookup. verifySignature picks the scheme from
 * the key's type: EC keys use ECDSA over the given digest. RSA keys build a JCA key from the raw
 * modulus and exponent, then take either the PSS path, decoded by hand in verifyPss, or PKCS#1
 * v1.5 through NONEwithRSA with an optional DigestInfo header.
 */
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
            return DigestComputer.computeDigest(algorithm, data);
        } catch (AlgorithmNotFoundException ex) {
            // Turned into the unchecked SmimeException, so callers of this one-shot form need not
            // declare AlgorithmNotFoundException, unlike newDigest.
            throw new SmimeException(ex);
        }
    }

    /**
     * Creates a running digest of a hash given by name (such as "sha1" or "sha-256") or object identifier.
     */
    public static MessageDigestEngine newDigest(String algorithm) throws AlgorithmNotFoundException {
        try {
            return new MessageDigestEngine(java.security.MessageDigest.getInstance(HashAlgorithmNames.jcaName(algorithm)));
        } catch (java.security.NoSuchAlgorithmException ex) {
            throw new AlgorithmNotFoundException(ex.getMessage());
        }
    }

    /**
     * Ends a running digest and gets its value.
     */
    public static byte[] digestBytes(MessageDigestEngine engine) {
        // MessageDigest.digest() also resets the engine, so a second call gives the hash of no
        // data.
        return engine.digest.digest();
    }

    /**
     * Checks a signature over a digest. The key is an EcPublicKey (ECDSA) or RsaPublicKey (RSA). For RSA PKCS#1 v1.5
     * the digest is signed inside a DigestInfo when digestInfo is true, bare when false; for RSASSA-PSS (usePss) the
     * mask generation hash and the salt length are given. Hashes are named as HashAlgorithmNames.jcaName takes them.
     * Returns false when the signature does not match.
     */
    public static boolean verifySignature(Object key, byte[] signature, byte[] digest, String hashAlgorithm, boolean usePss,
            String maskHashAlgorithm, int saltLength, boolean digestInfo) {
        try {
            if (key instanceof EcPublicKey) {
                // NONEwithECDSA does not hash its input, so the already computed digest is checked
                // as is.
                java.security.Signature verifier = java.security.Signature.getInstance("NONEwithECDSA");
                verifier.initVerify(((EcPublicKey) key).publicKey());
                verifier.update(digest);
                return verifier.verify(signature);
            }
            // Any key that is not an EcPublicKey is taken as RSA; another type raises
            // ClassCastException, which the catches below do not handle.
            RsaPublicKey rsa = (RsaPublicKey) key;
            // BigInteger(1, ...) reads the bytes as unsigned big-endian, so a modulus whose first
            // byte has its high bit set stays positive.
            java.security.interfaces.RSAPublicKey publicKey = (java.security.interfaces.RSAPublicKey) java.security.KeyFactory
                    .getInstance("RSA").generatePublic(new java.security.spec.RSAPublicKeySpec(
                            new java.math.BigInteger(1, rsa.modulus), new java.math.BigInteger(1, rsa.exponent)));
            if (usePss) {
                return verifyPss(publicKey, signature, digest, hashAlgorithm, maskHashAlgorithm, saltLength);
            }
            byte[] signed = digest;
            if (digestInfo) {
                // The table is keyed by the JCA name, so a hash without an entry there is reported
                // as unsupported rather than checked bare.
                String prefix = DIGEST_INFO_PREFIXES.get(HashAlgorithmNames.jcaName(hashAlgorithm));
                if (prefix == null) {
                    throw new SmimeException(ErrorCodes.UNSUPPORTED, "Unsupported hash algorithm: " + hashAlgorithm);
                }
                byte[] head = java.util.HexFormat.of().parseHex(prefix);
                // copyOf pads the header with zeros up to the full length, and the digest then
                // overwrites that tail.
                signed = java.util.Arrays.copyOf(head, head.length + digest.length);
                System.arraycopy(digest, 0, signed, head.length, digest.length);
            }
            // NONEwithRSA only adds PKCS#1 v1.5 padding to the bytes it gets, which is why the
            // DigestInfo is assembled above.
            java.security.Signature verifier = java.security.Signature.getInstance("NONEwithRSA");
            verifier.initVerify(publicKey);
            verifier.update(signed);
            return verifier.verify(signature);
        } catch (java.security.SignatureException ex) {
            return false;
        } catch (java.security.GeneralSecurityException ex) {
            throw new SmimeException(ErrorCodes.INVALID_SIGNATURE, "Unable to check the signature: " + ex.getMessage());
        }
    }

    /** DER of the DigestInfo before the digest, by hash (RFC 8017, 9.2). */
    private static final java.util.Map<String, String> DIGEST_INFO_PREFIXES = java.util.Map.of(
            "MD5", "3020300c06082a864886f70d020505000410",
            "SHA-1", "3021300906052b0e03021a05000414",
            "SHA-224", "302d300d06096086480165030402040500041c",
            "SHA-256", "3031300d060960864801650304020105000420",
            "SHA-384", "3041300d060960864801650304020205000430",
            "SHA-512", "3051300d060960864801650304020305000440");

    /** EMSA-PSS verification (RFC 8017, 9.1.2) over the RSA public operation. */
    private static boolean verifyPss(java.security.interfaces.RSAPublicKey key, byte[] signature, byte[] digest,
            String hashAlgorithm, String maskHashAlgorithm, int saltLength) throws java.security.GeneralSecurityException {
        java.math.BigInteger modulus = key.getModulus();
        java.math.BigInteger value = new java.math.BigInteger(1, signature);
        // For a 2048-bit modulus, emBits is 2047, emLength is 256 and zeroBits below is 1.
        int emBits = modulus.bitLength() - 1;
        int emLength = (emBits + 7) / 8;
        java.security.MessageDigest hash = java.security.MessageDigest.getInstance(HashAlgorithmNames.jcaName(hashAlgorithm));
        int hashLength = hash.getDigestLength();
        // With SHA-256 and a 32-byte salt, the encoded message must be at least 66 bytes long.
        if (value.compareTo(modulus) >= 0 || emLength < hashLength + saltLength + 2) {
            return false;
        }
        // toByteArray may add a leading sign byte or give fewer bytes, so the value is
        // right-aligned into em.
        byte[] m = value.modPow(key.getPublicExponent(), modulus).toByteArray();
        byte[] em = new byte[emLength];
        int copy = Math.min(m.length, emLength);
        if (m.length > emLength && new java.math.BigInteger(1, m).bitLength() > emLength * 8) {
            return false;
        }
        System.arraycopy(m, m.length - copy, em, emLength - copy, copy);
        int zeroBits = 8 * emLength - emBits;
        // Checks the 0xbc trailer and that the top zeroBits bits are clear; with zeroBits 0 the
        // mask is 0 and the test passes.
        if (em[emLength - 1] != (byte) 0xbc || (em[0] & (0xff << (8 - zeroBits)) & 0xff) != 0) {
            return false;
        }
        int dbLength = emLength - hashLength - 1;
        byte[] h = java.util.Arrays.copyOfRange(em, dbLength, dbLength + hashLength);
        java.security.MessageDigest maskHash = java.security.MessageDigest.getInstance(HashAlgorithmNames.jcaName(maskHashAlgorithm));
        byte[] db = new byte[dbLength];
        // MGF1 hashes H followed by a 4-byte big-endian counter for each block, and XORs the
        // blocks over the first dbLength bytes of em.
        for (int counter = 0, done = 0; done < dbLength; counter++) {
            maskHash.update(h);
            maskHash.update(new byte[] {(byte) (counter >>> 24), (byte) (counter >>> 16), (byte) (counter >>> 8), (byte) counter});
            byte[] block = maskHash.digest();
            for (int index = 0; index < block.length && done < dbLength; index++, done++) {
                db[done] = (byte) (em[done] ^ block[index]);
            }
        }
        db[0] &= (byte) (0xff >>> zeroBits);
        // DB is zero padding, then 0x01, then the salt. With emLength 256, hLen 32 and salt 32,
        // dbLength is 223, db[190] must be 1, and the salt fills db[191..222].
        int paddingLength = dbLength - saltLength - 1;
        for (int index = 0; index < paddingLength; index++) {
            if (db[index] != 0) {
                return false;
            }
        }
        if (db[paddingLength] != 1) {
            return false;
        }
        // Rebuilds M' from 8 zero bytes, the digest and the salt. Its hash is compared to H with
        // isEqual.
        hash.update(new byte[8]);
        hash.update(digest);
        hash.update(db, dbLength - saltLength, saltLength);
        return java.security.MessageDigest.isEqual(hash.digest(), h);
    }
}
