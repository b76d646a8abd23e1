package GalmeTo;

/**
 * ALTER TABLE ... ADD COLUMN.
 */
public class AddColumnAction extends AlterAction {
    /**
     * Creates the action adding the columns; the flags are IF NOT EXISTS and whether the columns
     * were given in parentheses.
     */
    public AddColumnAction(ColumnList<ColumnSpec> columns, boolean ifNotExists, boolean parenthesized) {
        super(AlterActionType.ADD_COLUMN, columns, ifNotExists);
    }
}
