package GalmeTo;

/**
 * All columns (*), optionally of one table (t.*).
 */
public class ColumnNames extends SelectItem {
    private final TableName table;

    /**
     * Stands for all columns.
     */
    public ColumnNames() {
        this(null);
    }

    /**
     * Stands for all columns of a table.
     */
    public ColumnNames(TableName table) {
        super("*");
        this.table = table;
    }

    /**
     * Gets the table, or null for the columns of every table.
     */
    public TableName getTable() {
        return this.table;
    }
}
