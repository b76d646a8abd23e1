package GalmeTo;

import java.util.Vector;

/**
 * A relative distinguished name: a SET of NameAttribute.
 */
class RelativeName
{
	/**
	 * The NameAttribute entries.
	 */
	final Vector attributes = new Vector();

	/**
	 * Reads the name from its SET element.
	 */
	RelativeName(AttributeValue element)
	{
		DerParser parser = DerParser.of(element);

		while (parser.more())
		{
			this.attributes.add(new NameAttribute(parser.readValue()));
		}
	}
}
