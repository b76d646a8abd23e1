package GalmeTo;

/**
 * A PKCS#6 extended certificate: a certificate with attributes, signed by its issuer.
 */
class ExtendedCertificate
{
	final Info info;
	final AlgorithmIdentifier signatureAlgorithm;
	final AttributeValue signature;

	/**
	 * Reads the extended certificate from its element.
	 */
	ExtendedCertificate(AttributeValue element)
	{
		DerParser parser = DerParser.of(element);
		this.info = new Info(parser.readValue(0x30));
		this.signatureAlgorithm = new AlgorithmIdentifier(parser.readValue(0x30));
		this.signature = parser.readBitString();
	}

	/**
	 * The version, certificate and attributes of an extended certificate.
	 */
	static class Info
	{
		final AsnInteger version;
		final CertificateStructure certificate = new CertificateStructure();
		final AttributeValue unauthAttributes;

		Info(AttributeValue element)
		{
			DerParser parser = DerParser.of(element);
			this.version = new AsnInteger(parser.readValue(0x02));
			this.certificate.parse(parser.readValue(0x30).rawValue());
			this.unauthAttributes = parser.readValue(0x31);
		}
	}
}
