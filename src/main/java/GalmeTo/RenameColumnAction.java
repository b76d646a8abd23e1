package GalmeTo;

/**
 * ALTER TABLE ... RENAME COLUMN ... TO.
 */
public class RenameColumnAction extends AlterAction {
    private final ColumnDefinition from;
    private final ColumnDefinition to;

    /**
     * Creates the action renaming a column.
     */
    public RenameColumnAction(ColumnDefinition from, ColumnDefinition to) {
        super(AlterActionType.RENAME_COLUMN, new ColumnList<ColumnSpec>(), false);
        this.from = from;
        this.to = to;
    }

    /**
     * Gets the column renamed.
     */
    public ColumnDefinition getFrom() {
        return this.from;
    }

    /**
     * Gets the new name of the column.
     */
    public ColumnDefinition getTo() {
        return this.to;
    }
}
