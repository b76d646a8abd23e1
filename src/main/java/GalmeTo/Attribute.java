package GalmeTo;

/**
 * An attribute: its type and its set of values.
 */
class Attribute extends AttributeValue
{
	/**
	 * The type.
	 */
	final AsnOid type;

	/**
	 * The values.
	 */
	final AttributeSet values;

	/**
	 * Reads the attribute from its SEQUENCE element.
	 */
	Attribute(AttributeValue value)
	{
		super(value);
		DerParser parser = DerParser.of(value);
		this.type = new AsnOid(parser.readOid());
		this.values = new AttributeSet(parser.readValue(0x31), false);
	}
}
