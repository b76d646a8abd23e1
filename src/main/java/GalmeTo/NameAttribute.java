package GalmeTo;

/**
 * One type and value of a distinguished name, such as CN=Name.
 */
class NameAttribute
{
	/**
	 * The attribute type.
	 */
	final AsnOid type;

	/**
	 * The value as encoded, with its string tag.
	 */
	final AttributeValue value;

	/**
	 * Reads the type and value from their SEQUENCE element.
	 */
	NameAttribute(AttributeValue element)
	{
		DerParser parser = DerParser.of(element);
		this.type = new AsnOid(parser.readOid());
		this.value = parser.readValue();
	}
}
