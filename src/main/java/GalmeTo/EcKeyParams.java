package GalmeTo;

/**
 * The parameters of an EC public key: the named curve.
 */
class EcKeyParams
{
	/**
	 * The object identifier of the named curve, or "" when the curve is given otherwise.
	 */
	final String curve;

	/**
	 * Reads the parameters from their element.
	 */
	EcKeyParams(AttributeValue value)
	{
		this.curve = (value.tag == 0x06) ? new DerParser(value.rawValue()).readOid() : "";
	}
}
