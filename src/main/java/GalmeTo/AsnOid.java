package GalmeTo;

/**
 * An object identifier in dotted form.
 */
class AsnOid
{
	/**
	 * The dotted form, such as "2.5.4.3".
	 */
	final String oid;

	/**
	 * Creates the identifier from its dotted form.
	 */
	AsnOid(String oid)
	{
		this.oid = oid;
	}
}
