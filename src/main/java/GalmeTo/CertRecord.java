package GalmeTo;

/**
 * A certificate read from its DER encoding, with the fields used to match it to a signer; or a stand-in for the
 * certificates of a key store (store name "*") that takes the encoding of the one asked for.
 */
public class CertRecord {

    private byte[] encoding = new byte[0];
    private String certSerialNumber = "";
    private String certIssuerName = "";
    private byte[] certSubjectKeyId = new byte[0];
    private String certStoreName = "";
    private java.security.KeyStore certStore = null;

    /**
     * Reads a certificate from its DER encoding.
     */
    public CertRecord(byte[] encoded) {
        load(encoded);
    }

    /**
     * Creates a record standing for any certificate of a key store; loadFromStore picks one.
     */
    public CertRecord(java.security.KeyStore store) {
        this.certStore = store;
        this.certStoreName = "*";
    }

    private void load(byte[] encoded) {
        CertificateStructure cert = new CertificateStructure();
        cert.parse(encoded);
        this.encoding = cert.encoded();
        this.certSerialNumber = ByteUtil.toHex(cert.tbsCertificate.serialNumber.bytes).toUpperCase();
        this.certIssuerName = OidRegistry.formatName(cert.tbsCertificate.issuer.name);
        this.certSubjectKeyId = new byte[0];
        DerParser extensions = DerParser.of(cert.tbsCertificate.extensions);
        while (extensions.more()) {
            DerParser extension = DerParser.of(extensions.readValue(0x30));
            String oid = extension.readOid();
            AttributeValue value = extension.readValue();
            if (value.tag == 0x01) {
                value = extension.readValue();
            }
            if (oid.equals("2.5.29.14")) {
                OctetStringHolder keyId = new OctetStringHolder();
                keyId.setValue(value.bytes);
                this.certSubjectKeyId = keyId.bytes;
            }
        }
    }

    /**
     * Gets the serial number in upper-case hexadecimal, as encoded.
     */
    public String serialNumber() {
        return this.certSerialNumber;
    }

    /**
     * Gets the issuer name in the text form of OidRegistry.formatName.
     */
    public String issuerName() {
        return this.certIssuerName;
    }

    /**
     * Gets the subject key identifier, or no bytes when the certificate has none.
     */
    public byte[] subjectKeyId() {
        return this.certSubjectKeyId;
    }

    /**
     * Gets the identifier of the certificate: its SHA-1 thumbprint.
     */
    public byte[] keyId() {
        return ByteUtil.thumbprint(this.encoding);
    }

    /**
     * Gets the DER encoding.
     */
    public byte[] encoded() {
        return this.encoding;
    }

    /**
     * Gets a copy of the DER encoding, to read or hash.
     */
    public byte[] encodedForm() {
        return this.encoding.clone();
    }

    /**
     * Gets the store name: "*" for a record standing for a key store, else "".
     */
    public String storeName() {
        return this.certStoreName;
    }

    /**
     * Takes the certificate of the key store with the given issuer and serial number (hexadecimal); raises SmimeException
     * when there is none.
     */
    public void loadFromStore(String issuer, String serial) {
        try {
            java.util.Enumeration<String> aliases = this.certStore.aliases();
            while (aliases.hasMoreElements()) {
                java.security.cert.Certificate cert = this.certStore.getCertificate(aliases.nextElement());
                CertRecord candidate = cert == null ? null : new CertRecord(cert.getEncoded());
                if (candidate != null
                        && OidRegistry.normalizeName(candidate.issuerName()).equals(OidRegistry.normalizeName(issuer))
                        && OidRegistry.sameValue(ByteUtil.normalizeSerial(candidate.serialNumber()), ByteUtil.normalizeSerial(serial))) {
                    load(candidate.encoded());
                    return;
                }
            }
        } catch (java.security.GeneralSecurityException ex) {
            throw new SmimeException(ErrorCodes.CERT_MISMATCH, ex.getMessage());
        }
        throw new SmimeException(ErrorCodes.CERT_MISMATCH, "No certificate of issuer " + issuer + " and serial number " + serial + " in the store.");
    }
}
