package GalmeTo;

/**
 * A MIME header, or a parameter of one: a name and a value.
 */
class MimeHeader
{
	private final String name;
	private final String value;

	/**
	 * Creates the header from its name and value.
	 */
	MimeHeader(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	/**
	 * Tells whether the header has the given name, ignoring case.
	 */
	boolean hasName(String name)
	{
		return this.name.equalsIgnoreCase(name);
	}

	/**
	 * Gets the value.
	 */
	String value()
	{
		return this.value;
	}
}
