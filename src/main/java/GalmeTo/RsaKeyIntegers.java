package GalmeTo;

/**
 * The two integers of a public key SEQUENCE, such as the modulus and exponent of an RSA key.
 */
class RsaKeyIntegers extends AttributeValue
{
	/**
	 * The first integer.
	 */
	final AttributeValue firstPart;

	/**
	 * The second integer.
	 */
	final AttributeValue secondPart;

	/**
	 * Reads the integers from the bits of a public key.
	 */
	RsaKeyIntegers(AttributeValue value)
	{
		super(value);
		DerParser parser = new DerParser(value.bytes);
		DerParser sequence = DerParser.of(parser.readValue(0x30));
		this.firstPart = sequence.readValue(0x02);
		this.secondPart = sequence.readValue(0x02);
	}
}
