package GalmeTo;

/**
 * ALTER TABLE ... DROP COLUMN [IF EXISTS].
 */
public class DropColumnAction extends AlterAction {
    /**
     * Creates the action dropping the column.
     */
    public DropColumnAction(ColumnList<ColumnSpec> columns, boolean ifExists) {
        super(AlterActionType.DROP_COLUMN, columns, ifExists);
    }
}
