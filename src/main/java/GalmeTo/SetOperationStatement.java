package GalmeTo;

/**
 * A set operation, such as UNION, of two queries.
 */
public class SetOperationStatement extends QueryStatement {
	private final QueryStatement left;
	private final QueryStatement right;

	/**
	 * Creates the set operation of two queries.
	 */
	public SetOperationStatement(QueryStatement left, QueryStatement right) {
		this.left = left;
		this.right = right;
	}

	/**
	 * Gets the left query.
	 */
	public QueryStatement getLeft() {
		return this.left;
	}

	/**
	 * Gets the right query.
	 */
	public QueryStatement getRight() {
		return this.right;
	}

	/**
	 * Gives the first SELECT of the left query.
	 */
	@Override
	public SelectStatement getRoot() {
		return this.left.getRoot();
	}
}
