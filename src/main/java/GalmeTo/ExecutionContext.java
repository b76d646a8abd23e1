package GalmeTo;

/**
 * The context an operation is evaluated in.
 */
public class ExecutionContext {
    private final java.util.Map<String, Object> objects = new java.util.HashMap<>();
    private final java.util.List<java.util.Map<String, String>> rows = new java.util.ArrayList<>();
    private java.util.Map<String, String> row = new java.util.LinkedHashMap<>();

    /**
     * Gets an object of the context, such as its "connection", or null when it is not set.
     */
    public Object getObject(String name) {
        return this.objects.get(name);
    }

    /**
     * Puts an object into the context under a name.
     */
    public void putObject(String name, Object value) {
        this.objects.put(name, value);
    }

    /**
     * Sets a value of the row being built.
     */
    public void setValue(String name, String value) {
        this.row.put(name, value);
    }

    /**
     * Adds the row being built to the output and starts a new, empty one.
     */
    public void addRow() {
        this.rows.add(this.row);
        this.row = new java.util.LinkedHashMap<>();
    }

    /**
     * Gets the rows added so far, each a map from column name to value.
     */
    public java.util.List<java.util.Map<String, String>> getRows() {
        return this.rows;
    }
}
