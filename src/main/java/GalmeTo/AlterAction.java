package GalmeTo;

/**
 * An ALTER TABLE action on columns or the table.
 */
public abstract class AlterAction extends BaseExpression {
    private final AlterActionType actionType;
    private final ColumnList<ColumnSpec> columns;
    private final boolean ifExists;

    /**
     * Creates the action of a kind on the columns.
     */
    protected AlterAction(AlterActionType actionType, ColumnList<ColumnSpec> columns, boolean ifExists) {
        this.actionType = actionType;
        this.columns = columns;
        this.ifExists = ifExists;
    }

    /**
     * Gets the columns the action is on; empty for the rename actions.
     */
    public ColumnList<ColumnSpec> getColumns() {
        return this.columns;
    }

    /**
     * Gets the kind of action.
     */
    public AlterActionType getActionType() {
        return this.actionType;
    }

    /**
     * Whether IF EXISTS (IF NOT EXISTS for ADD) was given.
     */
    public boolean isIfExists() {
        return this.ifExists;
    }
}
