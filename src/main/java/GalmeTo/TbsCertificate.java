package GalmeTo;

/**
 * The signed part of an X.509 certificate.
 */
class TbsCertificate
{
	final Version version;
	final AttributeValue serialNumber;
	final NameChoice issuer;
	final Validity validity;
	final NameChoice subject;
	final PublicKeyInfo subjectPublicKeyInfo;
	AttributeValue issuerUniqueId = new AttributeValue();
	AttributeValue subjectUniqueId = new AttributeValue();

	/**
	 * The Extensions SEQUENCE; its bytes are the Extension entries.
	 */
	AttributeValue extensions = new AttributeValue();

	/**
	 * Reads the fields from the SEQUENCE element.
	 */
	TbsCertificate(AttributeValue element)
	{
		DerParser parser = DerParser.of(element);
		this.version = new Version((parser.peekTag() == 0xa0) ? DerParser.of(parser.readValue()).readValue(0x02) : null);
		this.serialNumber = parser.readValue(0x02);
		parser.readValue(0x30);
		this.issuer = new NameChoice(parser.readValue(0x30));
		this.validity = new Validity(parser.readValue(0x30));
		this.subject = new NameChoice(parser.readValue(0x30));
		this.subjectPublicKeyInfo = new PublicKeyInfo(parser.readValue(0x30));

		while (parser.more())
		{
			int tag = parser.peekTag();
			AttributeValue field = parser.readValue();

			if ((tag & 0x1f) == 1)
			{
				this.issuerUniqueId = field;
			}
			else if ((tag & 0x1f) == 2)
			{
				this.subjectUniqueId = field;
			}
			else if (tag == 0xa3)
			{
				this.extensions = DerParser.of(field).readValue(0x30);
			}
		}
	}

	/**
	 * The version field; its number is an AsnInteger, 0 for version 1.
	 */
	static class Version
	{
		final Object number;

		Version(AttributeValue value)
		{
			this.number = (value == null) ? new AsnInteger(0) : new AsnInteger(value);
		}
	}

	/**
	 * The period in which the certificate is valid.
	 */
	static class Validity
	{
		final SigningTimeAttr notBefore = new SigningTimeAttr();
		final SigningTimeAttr notAfter = new SigningTimeAttr();

		Validity(AttributeValue element)
		{
			DerParser parser = DerParser.of(element);
			this.notBefore.parse(parser.readValue().rawValue());
			this.notAfter.parse(parser.readValue().rawValue());
		}
	}

	/**
	 * The public key: its algorithm and its bits; the bits of a key other than EC are read as RsaKeyIntegers.
	 */
	static class PublicKeyInfo
	{
		final AlgorithmIdentifier algorithm;
		final AttributeValue publicKey;

		PublicKeyInfo(AttributeValue element)
		{
			DerParser parser = DerParser.of(element);
			this.algorithm = new AlgorithmIdentifier(parser.readValue(0x30));
			AttributeValue bits = parser.readBitString();
			boolean sequence = (bits.bytes.length > 0) && (bits.bytes[0] == 0x30);
			this.publicKey = (sequence && !this.algorithm.algorithm.oid.equals("1.2.840.10045.2.1")) ? new RsaKeyIntegers(bits) : bits;
		}
	}
}
