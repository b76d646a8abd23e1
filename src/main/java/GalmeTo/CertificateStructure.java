package GalmeTo;

/**
 * An X.509 certificate read from its encoding.
 */
class CertificateStructure
{
	TbsCertificate tbsCertificate = null;
	AlgorithmIdentifier signatureAlgorithm = null;
	AttributeValue signatureValue = null;
	private byte[] encoding = Constants.EMPTY;

	/**
	 * Reads the certificate from its DER encoding.
	 */
	void parse(byte[] encoding)
	{
		AttributeValue element = new DerParser(encoding).readValue(0x30);
		DerParser parser = DerParser.of(element);
		this.tbsCertificate = new TbsCertificate(parser.readValue(0x30));
		this.signatureAlgorithm = new AlgorithmIdentifier(parser.readValue(0x30));
		this.signatureValue = parser.readBitString();
		this.encoding = element.rawValue();
	}

	/**
	 * Gets the DER encoding.
	 */
	byte[] encoded()
	{
		return this.encoding;
	}
}
