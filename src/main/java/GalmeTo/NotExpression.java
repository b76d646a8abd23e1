package GalmeTo;

/**
 * The negation of an expression: NOT inner.
 */
public class NotExpression extends Condition {
  private final Expression inner;

  /**
   * Creates the negation of an expression.
   */
  public NotExpression(Expression inner) {
    this.inner = inner;
  }

  /**
   * Gets the negated expression.
   */
  public Expression getInner() {
    return this.inner;
  }
}
