package GalmeTo;

/**
 * A part of a query the data source cannot evaluate, left for the client to apply to the rows.
 */
public class ClientFilter {
  private final Expression expression;
  private final Clause clause;

  /**
   * Creates the filter of an expression of a clause.
   */
  public ClientFilter(Expression expression, Clause clause) {
    this.expression = expression;
    this.clause = clause;
  }

  /**
   * Gets the expression the client applies.
   */
  public Expression getExpression() {
    return this.expression;
  }

  /**
   * Gets the clause the expression came from.
   */
  public Clause getClause() {
    return this.clause;
  }
}
