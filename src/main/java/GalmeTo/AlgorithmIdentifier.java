package GalmeTo;

/**
 * An algorithm identifier, such as a digest, signature or public key algorithm, with its parameters.
 */
class AlgorithmIdentifier
{
	/**
	 * The algorithm.
	 */
	final AsnOid algorithm;

	/**
	 * The parameters: PssParameters for RSASSA-PSS, EcKeyParams for an EC public key, else the element read (or null).
	 */
	final Object parameters;

	/**
	 * Creates the identifier of an algorithm without parameters.
	 */
	AlgorithmIdentifier(String oid)
	{
		this.algorithm = new AsnOid(oid);
		this.parameters = null;
	}

	/**
	 * Reads the identifier from its SEQUENCE element.
	 */
	AlgorithmIdentifier(AttributeValue value)
	{
		DerParser parser = DerParser.of(value);
		this.algorithm = new AsnOid(parser.readOid());
		AttributeValue params = parser.more() ? parser.readValue() : null;

		if ((params != null) && this.algorithm.oid.equals("1.2.840.113549.1.1.10"))
		{
			this.parameters = new PssParameters(params);
		}
		else if ((params != null) && this.algorithm.oid.equals("1.2.840.10045.2.1"))
		{
			this.parameters = new EcKeyParams(params);
		}
		else
		{
			this.parameters = params;
		}
	}
}
