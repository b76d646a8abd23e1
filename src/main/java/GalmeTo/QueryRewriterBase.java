package GalmeTo;

import java.util.List;

/**
 * Base of the rewriters that visit statements. A rewriter started for a nested query knows its
 * parent, and all of them share the list the errors of nested queries go to.
 */
public abstract class QueryRewriterBase {
	protected final QueryRewriterBase parent;
	protected final List<Exception> exceptions;

	/**
	 * Creates the rewriter with its parent (null at the top) and the list errors go to.
	 */
	protected QueryRewriterBase(QueryRewriterBase parent, List<Exception> exceptions) {
		this.parent = parent;
		this.exceptions = exceptions;
	}

	/**
	 * Rewrites the statement in place.
	 */
	public abstract void visit(Statement node, VisitContext context) throws Exception;
}
