package GalmeTo;

/**
 * The parameters of an RSASSA-PSS signature; absent fields take their defaults (SHA-1, MGF1 with SHA-1, salt of 20 bytes).
 */
class PssParameters
{
	/**
	 * The hash algorithm.
	 */
	AlgorithmIdentifier hashAlgorithm = new AlgorithmIdentifier("1.3.14.3.2.26");

	/**
	 * The mask generation function.
	 */
	MaskGeneration maskGenAlgorithm = new MaskGeneration();

	/**
	 * The salt length in bytes.
	 */
	AsnInteger saltLength = new AsnInteger(20);

	/**
	 * Reads the parameters from their SEQUENCE element.
	 */
	PssParameters(AttributeValue value)
	{
		DerParser parser = DerParser.of(value);

		while (parser.more())
		{
			int tag = parser.peekTag();
			DerParser field = DerParser.of(parser.readValue());

			if (tag == 0xa0)
			{
				this.hashAlgorithm = new AlgorithmIdentifier(field.readValue(0x30));
			}
			else if (tag == 0xa1)
			{
				DerParser mgf = DerParser.of(field.readValue(0x30));
				mgf.readOid();
				this.maskGenAlgorithm.hashAlgorithm = new AlgorithmIdentifier(mgf.readValue(0x30));
			}
			else if (tag == 0xa2)
			{
				this.saltLength = new AsnInteger(field.readValue(0x02));
			}
		}
	}

	/**
	 * A mask generation function (MGF1) and the hash it uses.
	 */
	static class MaskGeneration
	{
		/**
		 * The hash algorithm of the mask generation.
		 */
		AlgorithmIdentifier hashAlgorithm = new AlgorithmIdentifier("1.3.14.3.2.26");
	}
}
