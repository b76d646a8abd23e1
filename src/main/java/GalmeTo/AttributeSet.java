package GalmeTo;

import java.util.Vector;

/**
 * A SET of elements, such as the values of an attribute or the signed attributes of a signer.
 */
class AttributeSet extends AttributeValue
{
	/**
	 * True when the set was encoded with an implicit context tag, as signed attributes are.
	 */
	boolean implicit = false;

	private final Vector items = new Vector();

	/**
	 * Creates a set that is not present.
	 */
	AttributeSet()
	{
	}

	/**
	 * Reads the set from an element; with ofAttributes its items are read as Attribute.
	 */
	AttributeSet(AttributeValue value, boolean ofAttributes)
	{
		super(value);
		this.implicit = (value.tag & 0xc0) == 0x80;
		DerParser parser = DerParser.of(value);

		while (parser.more())
		{
			AttributeValue item = parser.readValue();
			this.items.add(ofAttributes ? new Attribute(item) : item);
		}
	}

	/**
	 * Gets how many items there are.
	 */
	int size()
	{
		return this.items.size();
	}

	/**
	 * Gets an item.
	 */
	AttributeValue get(int index)
	{
		return (AttributeValue)this.items.get(index);
	}

	/**
	 * Gets a copy of the whole encoding.
	 */
	byte[] encoded()
	{
		return this.encoding.clone();
	}
}
