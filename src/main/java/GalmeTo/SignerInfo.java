package GalmeTo;

/**
 * The signature of one signer of signed data.
 */
class SignerInfo
{
	final AsnInteger version;
	final Identifier sid = new Identifier();

	/**
	 * The subject key identifier naming the signer's certificate, or no bytes when issuer and serial number do.
	 */
	AttributeValue subjectKeyIdentifier = new AttributeValue();
	final AlgorithmIdentifier digestAlgorithm;
	AttributeSet signedAttributes = new AttributeSet();
	final AlgorithmIdentifier signatureAlgorithm;
	final AttributeValue signature;
	AttributeValue unsignedAttributes = new AttributeValue();

	/**
	 * Reads the signer info from its SEQUENCE element.
	 */
	SignerInfo(AttributeValue element)
	{
		DerParser parser = DerParser.of(element);
		this.version = new AsnInteger(parser.readValue(0x02));

		if (parser.peekTag() == 0x80)
		{
			this.subjectKeyIdentifier = parser.readValue();
		}
		else
		{
			DerParser issuerAndSerial = DerParser.of(parser.readValue(0x30));
			this.sid.issuer = new NameChoice(issuerAndSerial.readValue(0x30));
			this.sid.serial = issuerAndSerial.readValue(0x02);
		}

		this.digestAlgorithm = new AlgorithmIdentifier(parser.readValue(0x30));

		if (parser.peekTag() == 0xa0)
		{
			this.signedAttributes = new AttributeSet(parser.readValue(), true);
		}

		this.signatureAlgorithm = new AlgorithmIdentifier(parser.readValue(0x30));
		this.signature = parser.readValue(0x04);

		if (parser.peekTag() == 0xa1)
		{
			this.unsignedAttributes = parser.readValue();
		}
	}

	/**
	 * The issuer and serial number of the signer's certificate; empty when a subject key identifier is given instead.
	 */
	static class Identifier
	{
		NameChoice issuer = new NameChoice(new AttributeValue());
		AttributeValue serial = new AttributeValue();
	}
}
