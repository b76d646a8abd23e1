package GalmeTo;

/**
 * The query a rewriter works on.
 */
public class QueryContext {
  private final QueryStatement query;

  /**
   * Creates the context of a query.
   */
  public QueryContext(QueryStatement query) {
    this.query = query;
  }

  /**
   * Gets the query.
   */
  public QueryStatement getQuery() {
    return this.query;
  }
}
