package GalmeTo;

/**
 * ALTER TABLE ... ADD [CONSTRAINT name] PRIMARY KEY, UNIQUE or CHECK.
 */
public class AddConstraintAction extends BaseExpression {
    final TableName name;
    final ConstraintSpec constraint;

    /**
     * Creates the action adding a named constraint.
     */
    public AddConstraintAction(TableName name, ConstraintSpec constraint) {
        this.name = name;
        this.constraint = constraint;
    }

    /**
     * Creates the action adding a constraint without a name.
     */
    public AddConstraintAction(ConstraintSpec constraint) {
        this(null, constraint);
    }
}
