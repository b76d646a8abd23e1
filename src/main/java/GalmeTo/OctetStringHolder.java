package GalmeTo;

/**
 * An OCTET STRING read from its encoding.
 */
class OctetStringHolder extends AttributeValue
{
	/**
	 * Reads the OCTET STRING from its whole encoding.
	 */
	void setValue(byte[] encoding)
	{
		AttributeValue value = new DerParser(encoding).readValue();

		if ((value.tag != 0x04) && (value.tag != 0x24))
		{
			throw new SmimeException(ErrorCodes.INVALID_SIGNATURE, "Expected an OCTET STRING.");
		}

		this.tag = value.tag;
		this.bytes = value.bytes;
		this.encoding = value.encoding;
	}
}
