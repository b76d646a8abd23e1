package GalmeTo;

/**
 * Builds joins of FROM entries.
 */
public final class JoinBuilder {
	private JoinBuilder() {
	}

	/**
	 * Gives a copy of left, with right joined to it; any join left had is replaced.
	 */
	public static TableName join(TableName left, TableName right, JoinType joinType, String hint, ColumnList using,
			Condition condition) {
		JoinOperand join = new JoinOperand(joinType, right, condition, using, hint);
		return new TableName(left.getCatalog(), left.getSchema(), left.getName(), left.getAlias(), join,
				left.getNested(), left.getSubquery(), left.getTableFunction(), left.getHints(), left.getOptions());
	}
}
