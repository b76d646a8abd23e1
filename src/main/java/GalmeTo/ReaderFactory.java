package GalmeTo;

/**
 * Creates the reader of a table.
 */
abstract class ReaderFactory {
	private final TableInfo table;

	/**
	 * Creates the factory for a table.
	 */
	protected ReaderFactory(TableInfo table) {
		this.table = table;
	}

	/**
	 * Gets the reader of the factory's table.
	 */
	public TableReader getReader() throws Exception {
		return createReader(this.table);
	}

	/**
	 * Creates the reader of a table, or null when there is none.
	 */
	protected abstract TableReader createReader(TableInfo table) throws Exception;
}
