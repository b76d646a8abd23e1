package GalmeTo;

/**
 * An element of encoded data, as read: its tag, its content bytes and its whole encoding.
 * An element that was not present has tag -1 and no bytes.
 */
class AttributeValue
{
	/**
	 * The tag, or -1 when the element was not present.
	 */
	int tag = -1;

	/**
	 * The content: for a constructed string the joined pieces, for a BIT STRING the bits.
	 */
	byte[] bytes = new byte[0];

	/**
	 * The whole encoding, tag and length included.
	 */
	byte[] encoding = new byte[0];

	/**
	 * Creates an element that is not present.
	 */
	AttributeValue()
	{
	}

	/**
	 * Creates an element with the tag, content and encoding of another.
	 */
	AttributeValue(AttributeValue value)
	{
		this.tag = value.tag;
		this.bytes = value.bytes;
		this.encoding = value.encoding;
	}

	/**
	 * Gets the whole encoding.
	 */
	byte[] rawValue()
	{
		return this.encoding;
	}

	/**
	 * Tells whether the element was present.
	 */
	boolean isPresent()
	{
		return this.tag >= 0;
	}
}
