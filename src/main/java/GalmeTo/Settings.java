package GalmeTo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named settings of a session or transfer.
 */
public class Settings {
    private final Map<String, String> values = new LinkedHashMap<>();

    /**
     * Gets a setting, or null when it is not set.
     */
    public String get(String key) {
        return this.values.get(key);
    }

    /**
     * Sets a setting.
     */
    public void set(String key, String value) {
        this.values.put(key, value);
    }
}
