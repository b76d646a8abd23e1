package GalmeTo;

/**
 * The right side of a join: its kind, the joined table, the ON condition, the USING list and a
 * join hint.
 */
public class JoinOperand {
	private final JoinType joinType;
	private final TableName table;
	private final Condition condition;
	private final ColumnList using;
	private final String hint;

	/**
	 * Creates the join; condition, using and hint may be null.
	 */
	public JoinOperand(JoinType joinType, TableName table, Condition condition, ColumnList using, String hint) {
		this.joinType = joinType;
		this.table = table;
		this.condition = condition;
		this.using = using;
		this.hint = hint;
	}

	/**
	 * Gets the kind of join.
	 */
	public JoinType getJoinType() {
		return this.joinType;
	}

	/**
	 * Gets the joined table.
	 */
	public TableName getTable() {
		return this.table;
	}

	/**
	 * Gets the ON condition, or null.
	 */
	public Condition getCondition() {
		return this.condition;
	}

	/**
	 * Gets the USING columns, or null.
	 */
	public ColumnList getUsing() {
		return this.using;
	}

	/**
	 * Gets the join hint, or null.
	 */
	public String getHint() {
		return this.hint;
	}
}
