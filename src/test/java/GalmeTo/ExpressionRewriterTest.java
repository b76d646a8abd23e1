/*
 * Checks that ExpressionRewriter turns RIGHT joins into LEFT joins with the two tables swapped,
 * moving the same condition, USING list and hint and keeping the moved table's schema, alias,
 * hints and options. Joins are reached in plain FROM lists, parenthesised joins, subqueries and
 * both sides of set operations, and a chained join is flattened first. A failing subquery adds its
 * exception to the shared list while the outer query is still rewritten.
 */
package GalmeTo;

import static GalmeTo.AggregateJoinRewriterTest.list;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ExpressionRewriterTest {
  final List<Exception> errors = new ArrayList<Exception>();
  /**
   * The condition and USING list are shared so tests can check by identity that the rewrite moves
   * these very objects.
   */
  final Condition on = new Comparison(new ColumnDefinition("x"), Operator.EQUAL, new ColumnDefinition("y"));
  final ColumnList<ColumnDefinition> using = list(new ColumnDefinition("id"));

  /**
   * Builds a query selecting one ColumnNames item from the given tables, with every other clause
   * null.
   */
  static SelectQuery select(TableName... from) {
    return new SelectQuery(list((SelectItem) new ColumnNames()), list(from), null, null, null, null);
  }

  /**
   * Builds left RIGHT JOIN right, the left table in schema s with its lowercased name as alias and
   * h as the join hint.
   */
  TableName rightJoin(String left, String right) {
    return JoinBuilder.join(new TableName(null, "s", left, left.toLowerCase()), new TableName(right), JoinType.RIGHT,
        "h", using, on);
  }

  void rewrite(Statement statement) throws Exception {
    // The rewriter gets null as its first argument and the test's list to collect errors.
    new ExpressionRewriter(null, errors).visit(statement, new VisitContext());
  }

  @Test
  void rightJoinBecomesLeftJoinWithOperandsSwapped() throws Exception {
    TableName plain = new TableName("P");
    SelectQuery query = select(rightJoin("A", "B"), plain);
    rewrite(new SelectStatement(query));

    // A RIGHT JOIN B became B LEFT JOIN A: B now heads the item and A, with its schema and alias,
    // is the join operand.
    TableName result = query.getFrom();
    assertEquals("B", result.getName());
    JoinOperand join = result.getJoin();
    assertSame(JoinType.LEFT, join.getJoinType());
    assertEquals("s", join.getTable().getSchema());
    assertEquals("A", join.getTable().getName());
    assertEquals("a", join.getTable().getAlias());
    assertSame(on, join.getCondition());
    assertSame(using, join.getUsing());
    assertEquals("h", join.getHint());
    // The second FROM entry is still the same object, so only the join item was replaced.
    assertSame(plain, new SelectStatement(query).getFromList().get(1));
  }

  @Test
  void chainIsFlattenedBeforeConverting() throws Exception {
    // A JOIN B RIGHT JOIN C, with the second join held by B
    TableName a = JoinBuilder.join(new TableName("A"), rightJoin("B", "C"), JoinType.INNER, null, null, null);
    SelectQuery query = select(a);
    rewrite(new SelectStatement(query));

    // The result is C LEFT JOIN (A INNER JOIN B), the flattened inner join becoming a nested table
    // on the right.
    TableName result = query.getFrom();
    assertEquals("C", result.getName());
    assertSame(JoinType.LEFT, result.getJoin().getJoinType());
    TableName nested = result.getJoin().getTable().getNested();
    assertEquals("A", nested.getName());
    assertSame(JoinType.INNER, nested.getJoin().getJoinType());
    assertEquals("B", nested.getJoin().getTable().getName());
    assertFalse(nested.getJoin().getTable().hasJoin());
  }

  @Test
  void parenthesisedJoinAndTheLeftTablesHintsAreRewritten() throws Exception {
    SelectQuery nested = select(new TableName(null, rightJoin("A", "B")));
    rewrite(new SelectStatement(nested));
    assertEquals("B", nested.getFrom().getNested().getName());

    // Left table with schema s, alias a, hints h and options o, which must survive the swap.
    TableName hinted = new TableName(null, "s", "A", "a", null, null, null, null, "h", "o");
    SelectQuery query = select(JoinBuilder.join(hinted, new TableName("B"), JoinType.RIGHT, null, null, null));
    rewrite(new SelectStatement(query));
    TableName left = query.getFrom().getJoin().getTable();
    assertEquals("A", left.getName());
    assertEquals("h", left.getHints());
    assertEquals("o", left.getOptions());
  }

  @Test
  void bothSidesOfSetOperationsAndNestedQueriesAreRewritten() throws Exception {
    SelectQuery inner = select(rightJoin("A", "B"));
    SelectQuery left = select(rightJoin("C", "D"));
    SelectQuery right = select(new TableName(inner, "n"));
    rewrite(new SetOperationStatement(new SelectStatement(left), new SelectStatement(right)));

    assertEquals("D", left.getFrom().getName());
    assertEquals("B", inner.getFrom().getName());
    assertEquals("n", right.getFrom().getAlias());
    assertTrue(errors.isEmpty());
  }

  @Test
  void errorOfNestedQueryIsCollectedAndOuterStillRewritten() throws Exception {
    SelectQuery broken = select(new TableName("X"));
    // A non-table entry in the subquery's FROM list makes its rewrite fail with
    // ClassCastException.
    new SelectStatement(broken).getFromList().add(new ColumnDefinition("not a table"));
    SelectQuery outer = select(JoinBuilder.join(new TableName(broken, "b"), new TableName("E"), JoinType.RIGHT,
        null, null, null));
    rewrite(new SelectStatement(outer));

    assertEquals(1, errors.size());
    assertTrue(errors.get(0) instanceof ClassCastException);
    assertEquals("E", outer.getFrom().getName());
    assertSame(broken, outer.getFrom().getJoin().getTable().getSubquery());
  }

  @Test
  void otherStatementsPassUnchanged() throws Exception {
    rewrite(new Statement() {
    });
    assertTrue(errors.isEmpty());
  }
}
