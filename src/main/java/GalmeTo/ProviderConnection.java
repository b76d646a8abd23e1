package GalmeTo;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

/**
 * A connection opened from a "Key=Value;Key=Value" connection string. Names are matched without
 * regard to case. A property the string leaves unset takes its default from the property table.
 */
public class ProviderConnection {
    private final Map<String, String> properties = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
    private final Map<String, String> defaults = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    /**
     * Parses the connection string and reads the defaults from the given table, whose records take
     * 18 strings each with the name first and the default fourth.
     */
    public ProviderConnection(String connectionString, ConnectionPropertyProvider table) {
        String[] definitions = table.getConnectionProperties();
        for (int i = 0; i + 17 < definitions.length; i += 18) {
            this.defaults.put(definitions[i], definitions[i + 3]);
        }
        for (String part : connectionString == null ? new String[0] : connectionString.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                this.properties.put(part.substring(0, eq).trim(), part.substring(eq + 1).trim());
            }
        }
    }

    /**
     * Gets a property: the value set in the connection string, else the table's default, else null.
     */
    public String getProperty(String name) {
        String value = this.properties.get(name);
        return value != null ? value : this.defaults.get(name);
    }

    /**
     * Gets a property as a whole number, or the given default when it is unset everywhere or not a
     * number.
     */
    public int getIntProperty(String name, int defaultValue) {
        return PlatformUtils.parseInt(getProperty(name), defaultValue);
    }

    /**
     * Gets the properties set in the connection string, without defaults.
     */
    public Map<String, String> getProperties() {
        return Collections.unmodifiableMap(this.properties);
    }
}
