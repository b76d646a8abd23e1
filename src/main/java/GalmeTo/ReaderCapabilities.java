package GalmeTo;

/**
 * What a metadata reader supports: filtering rows, table and column comments, and the key it
 * filters on.
 */
public interface ReaderCapabilities {
	/**
	 * Gets the key rows are filtered on, or null for none.
	 */
	String getFilterKey();

	/**
	 * Tells whether the reader gives column comments.
	 */
	boolean supportsColumnComments();

	/**
	 * Tells whether rows may be filtered.
	 */
	boolean supportsRowFilter();

	/**
	 * Tells whether the reader gives table comments.
	 */
	boolean supportsTableComments();
}
