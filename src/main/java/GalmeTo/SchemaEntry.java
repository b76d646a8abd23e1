package GalmeTo;

/**
 * A schema (an Athena database) of a catalog.
 */
public class SchemaEntry {
	private final String catalog;
	private final String schema;

	/**
	 * Creates the entry.
	 */
	public SchemaEntry(String catalog, String schema) {
		this.catalog = catalog;
		this.schema = schema;
	}

	/**
	 * Gets the catalog name.
	 */
	public String getCatalog() {
		return this.catalog;
	}

	/**
	 * Gets the schema name.
	 */
	public String getSchema() {
		return this.schema;
	}
}
