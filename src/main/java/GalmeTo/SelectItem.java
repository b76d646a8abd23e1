package GalmeTo;

/**
 * An entry of a select list: a column, a function call or all columns.
 */
public abstract class SelectItem extends Expression {
    private final String name;

    /**
     * Creates the item with its name.
     */
    protected SelectItem(String name) {
        this.name = name;
    }

    /**
     * Gets the name: the column name, the function name, or * for all columns.
     */
    public String getName() {
        return this.name;
    }
}
