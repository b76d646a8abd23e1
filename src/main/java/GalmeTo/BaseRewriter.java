package GalmeTo;

/**
 * Base of the rewriters that rebuild the root SELECT of a query for a data source.
 */
public abstract class BaseRewriter {
  protected final QueryContext context;
  protected final Options options;

  /**
   * Creates the rewriter of the query in context, for a data source with the given options.
   */
  protected BaseRewriter(QueryContext context, Options options) {
    this.context = context;
    this.options = options;
  }

  /**
   * Rewrites the root SELECT of the query and gives the new one, or null when the rewriter does
   * not apply.
   */
  public SelectCore rewrite() throws Exception {
    return rewrite(this.context);
  }

  /**
   * Gives the rewritten root SELECT of the query in context, or null when the rewriter does not
   * apply.
   */
  protected abstract SelectCore rewrite(QueryContext context) throws Exception;

  /**
   * Gets the function the expression calls, or null when it is no function call.
   */
  protected FunctionDescriptor getFunction(Expression input) {
    if (!(input instanceof FunctionExpression))
      return null;
    return new FunctionDescriptor(((FunctionExpression) input).getName());
  }

  /**
   * Whether the data source runs the function.
   */
  protected boolean isSupported(FunctionDescriptor function) {
    return this.options.supportsFunction(function.getName());
  }
}
