package GalmeTo;

import java.math.BigInteger;

/**
 * An INTEGER element and its value.
 */
class AsnInteger extends AttributeValue
{
	/**
	 * The value.
	 */
	int value;

	/**
	 * Creates the integer from an element read.
	 */
	AsnInteger(AttributeValue value)
	{
		super(value);
		this.value = (value.bytes.length == 0) ? 0 : new BigInteger(value.bytes).intValue();
	}

	/**
	 * Creates an integer that was not encoded but has a default value.
	 */
	AsnInteger(int value)
	{
		this.value = value;
	}
}
