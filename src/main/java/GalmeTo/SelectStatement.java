package GalmeTo;

/**
 * A SELECT statement, holding the body it selects with.
 */
public class SelectStatement extends QueryStatement {
	private final SelectCore select;

	/**
	 * Creates the statement of a SELECT body.
	 */
	public SelectStatement(SelectCore select) {
		this.select = select;
	}

	/**
	 * Gets the SELECT body.
	 */
	public SelectCore getSelect() {
		return this.select;
	}

	/**
	 * Gives this statement.
	 */
	@Override
	public SelectStatement getRoot() {
		return this;
	}

	/**
	 * Gets the FROM list of the body.
	 */
	public ColumnList getFromList() {
		return this.select.from;
	}

	/**
	 * Replaces the FROM list of the body.
	 */
	public void setFromList(ColumnList fromList) {
		this.select.from = fromList;
	}

	/**
	 * Hands each subquery of the FROM list, in nested entries and joined tables too, to the
	 * visitor as a SELECT statement; the visitor brings its own context.
	 */
	public void visitChildren(QueryRewriterBase visitor) throws Exception {
		if (this.select.from == null) {
			return;
		}
		for (TableName table : this.select.from) {
			visitTable(table, visitor);
		}
	}

	private static void visitTable(TableName table, QueryRewriterBase visitor) throws Exception {
		if (table == null) {
			return;
		}
		if (table.isSubquery()) {
			visitor.visit(new SelectStatement(table.getSubquery()), null);
		}
		visitTable(table.getNested(), visitor);
		if (table.hasJoin()) {
			visitTable(table.getJoin().getTable(), visitor);
		}
	}
}
