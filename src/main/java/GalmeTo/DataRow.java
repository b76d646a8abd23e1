package GalmeTo;

import java.util.Map;
import java.util.TreeMap;

/**
 * One row of named text values. Names are matched without regard to case.
 */
public class DataRow {
	final Map<String, String> values = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	/**
	 * Gets a value, or null when it is not set.
	 */
	public String getString(String name) {
		return this.values.get(name);
	}

	/**
	 * Sets a value.
	 */
	public void setString(String name, String value) {
		this.values.put(name, value);
	}
}
