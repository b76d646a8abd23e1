package GalmeTo;

/**
 * A comparison of two expressions, such as a = 5 or a IN (1, 2).
 */
public class Comparison extends Condition {
  private final Expression left;
  private final Operator operator;
  private final Expression right;

  /**
   * Creates the comparison of left and right with an operator.
   */
  public Comparison(Expression left, Operator operator, Expression right) {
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
  public Operator getOperator() {
    return this.operator;
  }

  /**
   * Gets the right side.
   */
  public Expression getRight() {
    return this.right;
  }
}
