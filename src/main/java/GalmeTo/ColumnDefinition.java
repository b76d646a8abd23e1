package GalmeTo;

/**
 * A reference to a column, optionally of a table and with an alias.
 */
public class ColumnDefinition extends SelectItem {
    private final TableName table;
    private final String alias;

    /**
     * Creates a reference to a column by its name.
     */
    public ColumnDefinition(String name) {
        this(null, name, null);
    }

    /**
     * Creates a reference to a column of a table.
     */
    public ColumnDefinition(TableName table, String name) {
        this(table, name, null);
    }

    /**
     * Creates a reference to a column of a table, named alias in the result.
     */
    public ColumnDefinition(TableName table, String name, String alias) {
        super(name);
        this.table = table;
        this.alias = alias;
    }

    /**
     * Gets the table, or null.
     */
    public TableName getTable() {
        return this.table;
    }

    /**
     * Gets the alias, or null.
     */
    public String getAlias() {
        return this.alias;
    }

    /**
     * A column is of kind 4; property -1000 is 1 unless its table is a subquery or table function.
     */
    @Override
    public ExpressionMeta getMeta() {
        ExpressionMeta meta = new ExpressionMeta(4);
        boolean derived = this.table != null && (this.table.isSubquery() || this.table.isTableFunction());
        meta.setProperty(-1000, derived ? 0 : 1);
        return meta;
    }
}
