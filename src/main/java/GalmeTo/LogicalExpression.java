package GalmeTo;

/**
 * Two expressions joined by AND or OR.
 */
public class LogicalExpression extends Condition {
  private final Expression left;
  private final LogicalOperator operator;
  private final Expression right;

  /**
   * Creates the logical expression of left and right.
   */
  public LogicalExpression(Expression left, LogicalOperator operator, Expression right) {
    this.left = left;
    this.operator = operator;
    this.right = right;
  }

  /**
   * Gets the left side.
   */
  public Expression getLeft() {
    return this.left;
  }

  /**
   * Gets the operator.
   */
  public LogicalOperator getOperator() {
    return this.operator;
  }

  /**
   * Gets the right side.
   */
  public Expression getRight() {
    return this.right;
  }
}
