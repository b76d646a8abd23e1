package GalmeTo;

import java.util.List;

/**
 * Hands each nested query to the parent rewriter with the parent's context. An error in a
 * nested query goes to the shared list, and the other queries are still rewritten.
 */
public class NestedQueryRewriter extends QueryRewriterBase {
	private final VisitContext context;

	/**
	 * Creates the rewriter for the nested queries of the parent's statement.
	 */
	public NestedQueryRewriter(QueryRewriterBase parent, List<Exception> exceptions, VisitContext context) {
		super(parent, exceptions);
		this.context = context;
	}

	@Override
	public void visit(Statement node, VisitContext context) {
		try {
			this.parent.visit(node, this.context);
		} catch (Exception ex) {
			this.exceptions.add(ex);
		}
	}
}
