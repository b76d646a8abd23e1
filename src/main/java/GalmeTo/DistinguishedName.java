package GalmeTo;

import java.util.Vector;

/**
 * A distinguished name: a SEQUENCE of RelativeName.
 */
class DistinguishedName
{
	/**
	 * The RelativeName entries, in encoded order.
	 */
	final Vector rdns = new Vector();

	/**
	 * Reads the name from its SEQUENCE element; an element not present gives an empty name.
	 */
	DistinguishedName(AttributeValue element)
	{
		DerParser parser = DerParser.of(element);

		while (parser.more())
		{
			this.rdns.add(new RelativeName(parser.readValue()));
		}
	}
}
