package GalmeTo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The rows an execution context gives as its output. Rows are kept only while the output is
 * enabled, as it is at first.
 */
public class ContextOutput {
    private final List<Map<String, String>> rows = new ArrayList<>();
    private boolean enabled = true;

    /**
     * Sets whether rows are kept.
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Adds a row, when the output is enabled.
     */
    void addRow(Map<String, String> row) {
        if (this.enabled) {
            this.rows.add(row);
        }
    }

    /**
     * Gets the rows, each a map from column name to value.
     */
    public List<Map<String, String>> getRows() {
        return Collections.unmodifiableList(this.rows);
    }
}
