package GalmeTo;

import java.util.Map;
import java.util.TreeMap;

/**
 * The options of a reader, such as TableName, DataSource, Database and ShowS3FilePath. Names are
 * matched without regard to case.
 */
public class ReaderOptions {
	private final Map<String, String> options = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

	/**
	 * Gets an option, or null when it is not set.
	 */
	public String getOption(String name) {
		return this.options.get(name);
	}

	/**
	 * Sets an option.
	 */
	public void setOption(String name, String value) {
		this.options.put(name, value);
	}
}
