package GalmeTo;

/**
 * A SQL statement of the model.
 */
public abstract class Statement extends BaseExpression {
}
