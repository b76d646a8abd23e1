package GalmeTo;

/**
 * The context an operation is evaluated in.
 */
public class ExecutionContext {
    private final ContextOutput output = new ContextOutput();
    private final java.util.Map<String, String> rowValues = new java.util.LinkedHashMap<>();

    /**
     * Gets the output the rows go to.
     */
    public ContextOutput getOutput() {
        return this.output;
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
