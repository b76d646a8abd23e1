package GalmeTo;

/**
 * The context an operation is evaluated in.
 */
public class ExecutionContext {
    private final ContextOutput output = new ContextOutput();
    private final java.util.Map<String, String> rowValues = new java.util.LinkedHashMap<>();
    private final java.util.Map<String, Object> objects = new java.util.HashMap<>();

    /**
     * Gets the output the rows go to.
     */
    public ContextOutput getOutput() {
        return this.output;
    }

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
        this.rowValues.put(name, value);
    }

    /**
     * Adds the row being built to the output and starts a new one.
     */
    public void addRow() {
        this.output.addRow(new java.util.LinkedHashMap<>(this.rowValues));
        this.rowValues.clear();
    }
}
