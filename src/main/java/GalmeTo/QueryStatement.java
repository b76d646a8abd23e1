package GalmeTo;

/**
 * A statement that gives rows: a SELECT or a set operation of such statements.
 */
public abstract class QueryStatement extends Statement {
	/**
	 * Gets the first SELECT of the query: the query itself, or the left-most SELECT of a set
	 * operation.
	 */
	public abstract SelectStatement getRoot();
}
