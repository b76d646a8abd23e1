package GalmeTo;

/**
 * A COPY statement: the table and columns loaded, the file read, the option text after the file
 * (and WITH) as written, and the dialect that read it.
 */
public class CopyAction extends Statement {
    private final TableName table;
    private final ColumnList columns;
    private final String file;
    private final String options;
    private final SqlDialect dialect;

    /**
     * Creates the statement.
     */
    public CopyAction(TableName table, ColumnList columns, String file, String options, SqlDialect dialect) {
        this.table = table;
        this.columns = columns;
        this.file = file;
        this.options = options;
        this.dialect = dialect;
    }

    /**
     * Gets the table.
     */
    public TableName getTable() {
        return this.table;
    }

    /**
     * Gets the columns: column references, or one ColumnNames for all columns.
     */
    public ColumnList getColumns() {
        return this.columns;
    }

    /**
     * Gets the file read.
     */
    public String getFile() {
        return this.file;
    }

    /**
     * Gets the option text, such as CSV HEADER.
     */
    public String getOptions() {
        return this.options;
    }

    /**
     * Gets the dialect that read the statement.
     */
    public SqlDialect getDialect() {
        return this.dialect;
    }
}
