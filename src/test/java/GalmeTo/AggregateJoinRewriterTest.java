/*
 * Checks the rewriter that takes a query whose WHERE compares an aggregate with a column and moves
 * that comparison to the condition of a result over a subquery computing the aggregates; it also
 * checks the cases where the rewriter declines and returns null. The helpers build lists,
 * one-argument function calls and single-table queries aliased q, and the default options allow
 * COUNT and SUM. Each test passes a query through QueryContext and SelectStatement to the
 * rewriter, then inspects the returned tree and the original query.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AggregateJoinRewriterTest {
  /**
   * Builds a ColumnList from varargs in the given order; the tests use it for columns, tables,
   * GROUP BY and HAVING lists.
   */
  static <T> ColumnList<T> list(T... items) {
    ColumnList<T> list = new ColumnList<T>();
    for (T item : items)
      list.add(item);
    return list;
  }

  static FunctionExpression fn(String name, Expression arg) {
    return new FunctionExpression(name, list(arg));
  }

  /**
   * Runs one rewrite with the given options and returns its result, which is null when the query
   * is not rewritten.
   */
  static SelectCore rewrite(SelectQuery query, Options options) throws Exception {
    return new AggregateJoinRewriter(new QueryContext(new SelectStatement(query)), options).rewrite();
  }

  static SelectCore rewrite(SelectQuery query) throws Exception {
    return rewrite(query, new Options("COUNT", "SUM"));
  }

  /**
   * No GROUP BY or HAVING, and alias q, which the tests expect back as the name of the derived
   * table.
   */
  static SelectQuery query(TableName from, Condition where, SelectItem... columns) {
    return new SelectQuery(list(columns), list(from), where, null, null, "q");
  }

  final TableName t = new TableName(null, "s", "t", "x");
  final ColumnDefinition c = new ColumnDefinition("c");

  @Test
  void aggregateQueryComparedWithColumnIsRewrittenOverSubquery() throws Exception {
    Comparison where = new Comparison(fn("count", new ColumnDefinition("a")), Operator.BIGGER, c);
    SelectQuery root = query(t, where, fn("COUNT", new ColumnDefinition("a")), fn("SUM", new ColumnDefinition("b")));

    // The WHERE spells count in lower case while the select column says COUNT, so this case also
    // covers name matching that ignores case.
    SelectQuery result = (SelectQuery) rewrite(root);

    assertNull(result.getWhere());
    Comparison on = (Comparison) result.getCondition();
    assertEquals("COUNT", ((ColumnDefinition) on.getLeft()).getName());
    assertSame(Operator.BIGGER, on.getOperator());
    assertSame(c, on.getRight());
    TableName from = result.getFrom();
    assertEquals("q", from.getName());
    SelectQuery sub = (SelectQuery) from.getSubquery();
    assertNull(sub.getWhere());
    assertSame(t, sub.getFrom());
    assertEquals(3, sub.getColumns().size());
    // The subquery puts a COUNT over ColumnNames first, giving three columns for the two
    // aggregates.
    FunctionExpression countStar = (FunctionExpression) sub.getColumns().get(0);
    assertEquals("COUNT", countStar.getName());
    assertTrue(countStar.getArguments().get(0) instanceof ColumnNames);
    assertEquals(2, result.getColumns().size());
    ColumnDefinition second = (ColumnDefinition) result.getColumns().get(1);
    assertSame(from, second.getTable());
    assertEquals("SUM", second.getName());
    assertEquals("SUM", second.getAlias());
    // The input query must stay unchanged: the same WHERE object and still two columns.
    assertSame(where, root.getWhere());
    assertEquals(2, root.getColumns().size());
  }

  @Test
  void columnComparedWithAggregateKeepsItsSide() throws Exception {
    SelectQuery root = query(t, new Comparison(c, Operator.EQUAL, fn("SUM", new ColumnDefinition("b"))),
        fn("SUM", new ColumnDefinition("b")));
    // With the aggregate on the right, the column stays on the left and the right becomes a column
    // named COUNT.
    Comparison on = (Comparison) ((SelectQuery) rewrite(root)).getCondition();
    assertSame(c, on.getLeft());
    assertEquals("COUNT", ((ColumnDefinition) on.getRight()).getName());
  }

  @Test
  void otherQueriesGiveNull() throws Exception {
    FunctionExpression count = fn("COUNT", new ColumnDefinition("a"));
    Comparison where = new Comparison(count, Operator.EQUAL, c);
    // Each case below must give null; the message names what blocks the rewrite.
    assertNull(rewrite(new SelectQuery(list(count), list(t), where, list(c), null, null)), "GROUP BY");
    assertNull(rewrite(new SelectQuery(list(count), list(t), where, null, list(where), null)), "HAVING");
    assertNull(rewrite(query(new TableName(query(t, null, count), "d"), where, count)), "subquery");
    assertNull(rewrite(query(new TableName(fn("UNNEST", c)), where, count)), "table function");
    TableName lateral = new TableName("l");
    lateral.setLateral(true);
    assertNull(rewrite(query(lateral, where, count)), "lateral");
    assertNull(rewrite(query(t, where, count, c)), "plain column");
    assertNull(rewrite(query(t, where, fn("MAX", c))), "other aggregate");
    assertNull(rewrite(query(t, null, count)), "no WHERE");
    assertNull(rewrite(query(t, new NotExpression(where), count)), "no comparison");
    assertNull(rewrite(query(t, new Comparison(count, Operator.EQUAL, new ValueNode("1")), count)), "value");
    // A column whose table is a derived table blocks the rewrite, even though the query's own FROM
    // is a plain table.
    ColumnDefinition derived = new ColumnDefinition(new TableName(query(t, null, count), "d"), "a");
    assertNull(rewrite(query(t, new Comparison(fn("COUNT", derived), Operator.EQUAL, c), fn("COUNT", derived))),
        "column of a subquery");
    // Options listing only SUM leave the COUNT in the query unsupported, so the rewrite is
    // declined.
    assertNull(rewrite(query(t, where, count), new Options("SUM")), "unsupported function");
  }
}
