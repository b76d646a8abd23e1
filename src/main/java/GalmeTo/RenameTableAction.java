package GalmeTo;

/**
 * ALTER TABLE ... RENAME TO.
 */
public class RenameTableAction extends AlterAction {
    private final TableName table;

    /**
     * Creates the action giving the table its new name.
     */
    public RenameTableAction(TableName table) {
        super(AlterActionType.RENAME_TABLE, new ColumnList<ColumnSpec>(), false);
        this.table = table;
    }

    /**
     * Gets the new name of the table.
     */
    public TableName getTable() {
        return this.table;
    }
}
