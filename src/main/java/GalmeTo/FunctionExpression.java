package GalmeTo;

/**
 * A function call, such as COUNT(a), with its arguments.
 */
public class FunctionExpression extends SelectItem {
    private final ColumnList arguments;

    /**
     * Creates a call of the named function.
     */
    public FunctionExpression(String name, ColumnList arguments) {
        super(name);
        this.arguments = arguments;
    }

    /**
     * Gets the arguments, expressions in order.
     */
    public ColumnList getArguments() {
        return this.arguments;
    }
}
