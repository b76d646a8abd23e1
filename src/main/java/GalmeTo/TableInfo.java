package GalmeTo;

import java.util.HashMap;
import java.util.Map;

/**
 * A table by catalog, schema and name, with named properties such as "other:SourceTableType".
 */
public class TableInfo {
	private final String catalog;
	private final String schema;
	private final String name;
	private final Map<String, String> properties = new HashMap<>();

	/**
	 * Creates the description of a table.
	 */
	public TableInfo(String catalog, String schema, String name) {
		this.catalog = catalog;
		this.schema = schema;
		this.name = name;
	}

	/**
	 * Gets a property, or null when it is not set.
	 */
	public String getProperty(String name) {
		return this.properties.get(name);
	}

	/**
	 * Sets a property.
	 */
	public void setProperty(String name, String value) {
		this.properties.put(name, value);
	}
}
