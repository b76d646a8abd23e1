package GalmeTo;

/**
 * A condition of a WHERE clause or a join: a comparison, a logical expression or a negation.
 */
public abstract class Condition extends Expression {
}
