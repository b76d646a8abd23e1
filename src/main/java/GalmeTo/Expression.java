package GalmeTo;

/**
 * An expression of the SQL statement model: a column, a function call, a value or a condition.
 */
public abstract class Expression extends BaseExpression {
    /**
     * Gets what is known about the expression, or null when nothing is known.
     */
    public ExpressionMeta getMeta() {
        return null;
    }
}
