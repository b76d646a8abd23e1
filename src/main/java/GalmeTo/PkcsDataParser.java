package GalmeTo;

/**
 * Reads a PKCS#7 / CMS message given in pieces and hands its encapsulated content to a verifier.
 */
class PkcsDataParser
{
	/**
	 * True once the whole message has been read.
	 */
	boolean complete = false;

	/**
	 * The message read; its content is a SignedDataContent for signed data.
	 */
	ContentInfo contentInfo = null;

	private final StreamVerifier verifier;

	/**
	 * Creates a parser handing encapsulated content to the verifier (which may be null).
	 */
	PkcsDataParser(StreamVerifier verifier)
	{
		this.verifier = verifier;
	}

	/**
	 * Reads from the data at offset; returns how many bytes were used: none until the whole message is there,
	 * then all of it (and all later data).
	 */
	int parse(byte[] data, int offset)
	{
		if (this.complete)
		{
			return data.length - offset;
		}

		if ((data.length > offset) && (data[offset] != 0x30))
		{
			throw new SmimeException(ErrorCodes.INVALID_SIGNATURE, "Signature is not a correct PKCS7 signature.");
		}

		int length;

		try
		{
			length = new DerParser(data, offset, data.length).elementLength();
		}
		catch (SmimeException ex)
		{
			if (ex.getCode() == 447)
			{
				return 0;
			}

			throw ex;
		}

		read(ByteUtil.slice(data, offset, length));

		if ((this.verifier != null) && (this.contentInfo.content instanceof SignedDataContent))
		{
			byte[] content = ((SignedDataContent)this.contentInfo.content).content;

			if (content != null)
			{
				this.verifier.update(content, 0, content.length);
			}
		}

		return length;
	}

	/**
	 * Reads a detached signature, given whole.
	 */
	void setDetachedSignature(byte[] signature)
	{
		read(signature);
	}

	private void read(byte[] data)
	{
		this.contentInfo = new ContentInfo(new DerParser(data).readValue(0x30));
		this.complete = true;
	}

	/**
	 * A message: its content, read by its content type.
	 */
	static class ContentInfo
	{
		/**
		 * A SignedDataContent for signed data, else the content element as read (null when there is none).
		 */
		final Object content;

		ContentInfo(AttributeValue element)
		{
			DerParser parser = DerParser.of(element);
			String contentType = parser.readOid();
			AttributeValue content = parser.more() ? DerParser.of(parser.readValue(0xa0)).readValue() : null;
			this.content = ((content != null) && contentType.equals("1.2.840.113549.1.7.2")) ? new SignedDataContent(content) : content;
		}
	}
}
