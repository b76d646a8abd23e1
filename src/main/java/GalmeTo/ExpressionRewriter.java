/*
 * Rewrites query statements so their FROM lists hold no right joins. visit walks set operations
 * into both sides and lets a NestedQueryRewriter handle the children of each select. It then takes
 * each FROM entry that contains a right join, rebuilds its join chain as nested binary joins, and
 * swaps the operands of each right join so it becomes a left join. Statements that are not queries
 * are left unchanged.
 */
package GalmeTo;

import java.util.List;

class ExpressionRewriter extends QueryRewriterBase {

	public ExpressionRewriter(QueryRewriterBase parent, List<Exception> exceptions) {
		super(parent, exceptions);
	}

	@Override
	public void visit(Statement node, VisitContext context) throws Exception {

		if (!(node instanceof QueryStatement)) {
			return;
		}

		// A set operation's two sides are visited in turn, left then right.
		if (node instanceof SetOperationStatement) {
			this.visit(((SetOperationStatement) node).getLeft(), context);
			this.visit(((SetOperationStatement) node).getRight(), context);
			return;
		}

		SelectStatement selectNode = (SelectStatement) node;
		// Nested queries are rewritten before this select's FROM list.
		selectNode.visitChildren(new NestedQueryRewriter(this, exceptions, context));

		ColumnList cl = selectNode.getFromList();
		boolean changed = false;
		for (int i = 0; i < cl.size(); i++) {
			// Every FROM entry is cast to TableName, so the list must hold only table references.
			TableName t = (TableName) cl.get(i);
			if (containsRightJoin(t)) {
				changed = true;
				// Flattening comes first, so convertRightJoins sees each join as one left operand
				// joined to one right table.
				cl.set(i, ExpressionRewriter.convertRightJoins((ExpressionRewriter.flattenJoins(t))));
			}
		}
		if (changed) {
			selectNode.setFromList(cl);
		}
	}

	/**
	 * Rebuilds a chain of joins as nested binary joins, adding each joined
	 * table to the result built so far from the left.
	 */
	private static TableName flattenJoins(TableName tn) throws Exception {
		// A table without a join is returned unchanged.
		if (tn == null || tn.getJoin() == null) {
			return tn;
		}

		TableName left;
		if (tn.isNested()) {
			left = tn.getNested();
		} else if (tn.isSubquery()) {
			left = new TableName(tn.getSubquery(), tn.getAlias());
		} else {
			// The copy drops the join, so only the base table starts the chain.
			left = new TableName(tn.getCatalog(), tn.getSchema(),
					tn.getName(), tn.getAlias(), null, null, null, tn.getTableFunction(), tn.getHints(), tn.getOptions());
		}

		JoinOperand joinOperand = tn.getJoin();
		do {
			TableName right = joinOperand.getTable();
			// The copy also drops right's own join, which the loop reads next, so each step adds
			// exactly one table; A join B join C becomes (A join B) join C.
			TableName collapsedRight = new TableName(
					right.getCatalog(), right.getSchema(), right.getName(), right.getAlias(), null,
					right.getNested(), right.getSubquery(), right.getTableFunction(), right.getHints(), right.getOptions());

			// A left side that already carries a join is wrapped as a nested table before the next
			// join is added.
			if (left.hasJoin()) {
				left = new TableName(null, left);
			}

			left = JoinBuilder.join(left, collapsedRight, joinOperand.getJoinType(), joinOperand.getHint(),
					joinOperand.getUsing(), joinOperand.getCondition());

			joinOperand = right.getJoin();
		} while (joinOperand != null);
		return left;
	}

	/**
	 * Whether the join tree contains a right join.
	 */
	private static boolean containsRightJoin(TableName join) {
		boolean isRightJoinPresent = false;

		// A table with neither a join nor nesting cannot contain a right join.
		if (join == null || !join.hasJoin() && !join.isNested())
		{
			return isRightJoinPresent;
		}

		// Checks the nested part first, then this entry's join type, then recurses into the joined
		// table.
		if (join.isNested()) {
			isRightJoinPresent = containsRightJoin(join.getNested());
		}
		if (!isRightJoinPresent && join.hasJoin()) {
			JoinOperand joinOperand = join.getJoin();
			if (JoinType.RIGHT == joinOperand.getJoinType()) // NOSONAR
			{
				isRightJoinPresent = true;
			} else {
				isRightJoinPresent = containsRightJoin(joinOperand.getTable());
			}
		}
		return isRightJoinPresent;
	}

	/**
	 * Turns right joins into left joins by swapping their operands.
	 */
	private static TableName convertRightJoins(TableName join) throws Exception {
		// Entries without a join or nesting come back unchanged.
		if (join != null && (join.hasJoin() || join.isNested())) {
			if (join.isNested()) {
				TableName leftOperand = join.getNested();
				TableName newLeftOperand = convertRightJoins(leftOperand);

				// A new node is built only when the nested part changed, keeping the rest of this
				// entry.
				if (leftOperand != newLeftOperand) {
					join = new TableName(join.getCatalog(), join.getSchema(), join.getName(), join
							.getAlias(), join.getJoin(), newLeftOperand, join
							.getSubquery(), join.getTableFunction(), join.getHints(), join
							.getOptions());
				}
			}
			if (join.getJoin() != null) {
				JoinOperand joinOperand = join.getJoin();
				if (JoinType.RIGHT == joinOperand.getJoinType()) // NOSONAR
				{
					TableName right = joinOperand.getTable();
					if (right.isNested()) {
						// A nested right operand first has its own right joins converted.
						right = convertRightJoins(right);
					}
					TableName newRight = right;
					TableName left;
					if (join.isNested()) {
						TableName tn = join.getNested();
						// Wrapping keeps a nested left side together as one operand under the
						// swapped join.
						left = new TableName(null, tn);
					} else if (join.isSubquery()) {
						left = new TableName(join.getSubquery(), join.getName(), join
								.getAlias());
					} else if (join.isTableFunction()) {
						left = new TableName(join.getTableFunction());
					} else {
						left = new TableName(join.getCatalog(), join.getSchema(),
								join.getName(), join.getAlias(), null, join.getNested(), join
										.getSubquery(), join.getTableFunction(), join.getHints(), join
										.getOptions());
					}
					// Example: A RIGHT JOIN B ON c becomes B LEFT JOIN A ON c, keeping the
					// condition, using list and hint.
					JoinOperand newJoinOperand = new JoinOperand(JoinType.LEFT, left,
							joinOperand.getCondition(), joinOperand.getUsing(), joinOperand
									.getHint());
					join = new TableName(newRight.getCatalog(), newRight.getSchema(), newRight
							.getName(), newRight.getAlias(), newJoinOperand, newRight.getNested(),
							newRight.getSubquery(), newRight.getTableFunction(), newRight.getHints(),
							newRight.getOptions());
				}
			}
			return join;
		} else {
			return join;
		}
	}
}
