package GalmeTo;

/**
 * The two integers of a public key SEQUENCE, such as the modulus and exponent of an RSA key.
 */
class RsaKeyIntegers extends AttributeValue
{
	/**
	 * The first integer, the modulus.
	 */
	final AttributeValue modulus;

	/**
	 * The second integer, the public exponent.
	 */
	final AttributeValue exponent;

	/**
	 * Reads the integers from the bits of a public key.
	 */
	RsaKeyIntegers(AttributeValue value)
	{
		super(value);
		DerParser parser = new DerParser(value.bytes);
		DerParser sequence = DerParser.of(parser.readValue(0x30));
		this.modulus = sequence.readValue(0x02);
		this.exponent = sequence.readValue(0x02);
	}
}
