package GalmeTo;

/**
 * A time as encoded in signatures and certificates: UTCTime or GeneralizedTime.
 */
class SigningTimeAttr
{
	private AttributeValue value = new AttributeValue();

	/**
	 * Reads the time from its whole encoding.
	 */
	void parse(byte[] encoding)
	{
		this.value = new DerParser(encoding).readValue();
	}

	/**
	 * Gets the time as yyyy-MM-ddTHH:mm:ssZ (UTC); raises SmimeException when the encoding is not a UTC or generalized time in UTC.
	 */
	String getTime()
	{
		String text = ByteUtil.decodeLatin1(this.value.bytes);

		if (((this.value.tag != 0x17) && (this.value.tag != 0x18)) || !text.matches("\\d{12}(\\d\\d)?(\\.\\d+)?Z"))
		{
			throw new SmimeException(ErrorCodes.UNSUPPORTED, "Unsupported signing time format: " + text);
		}

		if (this.value.tag == 0x17)
		{
			text = ((Integer.parseInt(text.substring(0, 2)) < 50) ? "20" : "19") + text;
		}

		return text.substring(0, 4) + "-" + text.substring(4, 6) + "-" + text.substring(6, 8) + "T" + text.substring(8, 10) + ":"
			+ text.substring(10, 12) + ":" + text.substring(12, 14) + "Z";
	}

	/**
	 * Gets the time for a log: as getTime gives it, or as encoded when it cannot be read.
	 */
	String format()
	{
		try
		{
			return getTime();
		}
		catch (SmimeException ex)
		{
			return ByteUtil.decodeLatin1(this.value.bytes);
		}
	}
}
