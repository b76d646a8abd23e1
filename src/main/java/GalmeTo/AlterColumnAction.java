package GalmeTo;

/**
 * ALTER TABLE ... ALTER COLUMN ... TYPE.
 */
public class AlterColumnAction extends AlterAction {
    /**
     * Creates the action changing the type of the column.
     */
    public AlterColumnAction(ColumnList<ColumnSpec> columns) {
        super(AlterActionType.ALTER_COLUMN, columns, false);
    }
}
