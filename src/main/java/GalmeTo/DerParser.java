package GalmeTo;

import java.math.BigInteger;

/**
 * Reads the elements of BER or DER encoded data one after another: tag, length and content.
 * Data that ends inside an element raises SmimeException 447.
 */
class DerParser
{
	private final byte[] data;
	private int pos;
	private final int end;
	private int tag = 0;
	private int headerLength = 0;
	private int contentLength = 0;

	/**
	 * Creates a parser over all of the data.
	 */
	DerParser(byte[] data)
	{
		this(data, 0, data.length);
	}

	/**
	 * Creates a parser over the data from pos up to (not including) end.
	 */
	DerParser(byte[] data, int pos, int end)
	{
		this.data = data;
		this.pos = pos;
		this.end = end;
	}

	/**
	 * Reads the header of the next element without moving past it; contentLength is -1 for an indefinite length.
	 */
	void readHeader()
	{
		need(this.pos + 2);
		int p = this.pos;
		this.tag = this.data[p ++] & 0xff;
		int length = this.data[p ++] & 0xff;

		if (length == 0x80)
		{
			length = -1;
		}
		else if (length > 0x80)
		{
			int count = length & 0x7f;

			if (count > 3)
			{
				throw new SmimeException(ErrorCodes.INVALID_SIGNATURE, "Length of encoded element too large.");
			}

			need(p + count);
			length = 0;

			for (int index = 0; index < count; index ++)
			{
				length = (length << 8) | (this.data[p ++] & 0xff);
			}
		}

		this.contentLength = length;
		this.headerLength = p - this.pos;
	}

	/**
	 * Gets the tag of the header last read.
	 */
	int tag()
	{
		return this.tag;
	}

	/**
	 * Gets the size of the header last read.
	 */
	int headerLength()
	{
		return this.headerLength;
	}

	/**
	 * Gets the content length of the header last read.
	 */
	int contentLength()
	{
		return this.contentLength;
	}

	/**
	 * Moves into the next element: past its header, to its first inner element.
	 */
	void advance()
	{
		readHeader();
		this.pos += this.headerLength;
	}

	/**
	 * Tells whether elements are left.
	 */
	boolean more()
	{
		return this.pos < this.end;
	}

	/**
	 * Gets the tag of the next element without moving past it, or -1 when none is left.
	 */
	int peekTag()
	{
		if (!more())
		{
			return -1;
		}

		readHeader();
		return this.tag;
	}

	/**
	 * Gets the size of the next element with its header, following indefinite lengths to their end.
	 */
	int elementLength()
	{
		readHeader();

		if (this.contentLength >= 0)
		{
			need(this.pos + this.headerLength + this.contentLength);
			return this.headerLength + this.contentLength;
		}

		DerParser inner = new DerParser(this.data, this.pos + this.headerLength, this.end);

		for (;;)
		{
			inner.need(inner.pos + 2);

			if ((this.data[inner.pos] == 0) && (this.data[inner.pos + 1] == 0))
			{
				return inner.pos + 2 - this.pos;
			}

			inner.pos += inner.elementLength();
		}
	}

	/**
	 * Reads the next element; the pieces of a constructed string are joined into its bytes.
	 */
	AttributeValue readValue()
	{
		int length = elementLength();
		readHeader();
		AttributeValue value = new AttributeValue();
		value.tag = this.tag;
		value.encoding = ByteUtil.slice(this.data, this.pos, length);
		int contentEnd = (this.contentLength < 0) ? this.pos + length - 2 : this.pos + length;

		if ((this.tag == 0x23) || (this.tag == 0x24))
		{
			ByteAccumulator joined = new ByteAccumulator();
			DerParser inner = new DerParser(this.data, this.pos + this.headerLength, contentEnd);

			while (inner.more())
			{
				joined.append(inner.readValue().bytes);
			}

			value.bytes = joined.toBytes();
		}
		else
		{
			value.bytes = ByteUtil.slice(this.data, this.pos + this.headerLength, contentEnd - this.pos - this.headerLength);
		}

		this.pos += length;
		return value;
	}

	/**
	 * Reads the next element, checking its tag.
	 */
	AttributeValue readValue(int expectedTag)
	{
		if (peekTag() != expectedTag)
		{
			throw new SmimeException(ErrorCodes.INVALID_SIGNATURE, "Unexpected element in encoded data: tag " + peekTag() + ", expected " + expectedTag + ".");
		}

		return readValue();
	}

	/**
	 * Reads a BIT STRING; its bytes leave out the count of unused bits.
	 */
	AttributeValue readBitString()
	{
		AttributeValue value = readValue(0x03);
		value.bytes = ByteUtil.slice(value.bytes, 1, Math.max(value.bytes.length - 1, 0));
		return value;
	}

	/**
	 * Reads an OBJECT IDENTIFIER and gives it in dotted form.
	 */
	String readOid()
	{
		byte[] bytes = readValue(0x06).bytes;
		StringBuilder oid = new StringBuilder();
		BigInteger part = BigInteger.ZERO;

		for (int index = 0; index < bytes.length; index ++)
		{
			part = part.shiftLeft(7).or(BigInteger.valueOf(bytes[index] & 0x7f));

			if ((bytes[index] & 0x80) == 0)
			{
				if (oid.length() == 0)
				{
					int first = Math.min(part.intValue() / 40, 2);
					oid.append(first).append('.').append(part.subtract(BigInteger.valueOf(first * 40)));
				}
				else
				{
					oid.append('.').append(part);
				}

				part = BigInteger.ZERO;
			}
		}

		return oid.toString();
	}

	/**
	 * Gets a parser over the content of an element read before.
	 */
	static DerParser of(AttributeValue value)
	{
		return new DerParser(value.bytes);
	}

	private void need(int size)
	{
		if (size > this.end)
		{
			throw new SmimeException(447, "Missing data.");
		}
	}
}
