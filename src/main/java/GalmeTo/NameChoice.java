package GalmeTo;

/**
 * A Name, of which the distinguished name is the one choice.
 */
class NameChoice
{
	/**
	 * The distinguished name.
	 */
	final DistinguishedName name;

	/**
	 * Reads the name from its element; an element not present gives an empty name.
	 */
	NameChoice(AttributeValue element)
	{
		this.name = new DistinguishedName(element);
	}
}
