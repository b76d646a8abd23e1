/*
 * Rewrites a single-table SELECT with no GROUP BY or HAVING into an outer query over a subquery.
 * The SELECT must have a COUNT or SUM of one column as every column, and its WHERE must be one
 * comparison between such an aggregate and a column. rewrite checks these shapes in turn and
 * returns null as soon as one fails. Along the way, isAggregate records supported aggregates in
 * matchingFunctions, and rewriteComparison turns the WHERE into the outer query's condition. The
 * subquery is a clone of the original with its WHERE removed and a COUNT(*) column placed first,
 * followed by the original aggregates.
 */
package GalmeTo;

import java.util.ArrayList;
import java.util.List;

// Optimizes queries whose columns are all COUNT/SUM aggregates and whose WHERE
// clause compares an aggregate with a column, by rewriting the query over a subquery
class AggregateJoinRewriter extends BaseRewriter {

  private static String SUM_NAME = "SUM";
  private static String COUNT_NAME = "COUNT";

  public AggregateJoinRewriter(QueryContext context, Options options) {
    super(context, options);
  }

  /**
   * Filled by isAggregate as select columns and comparison sides are checked, and never cleared
   * here, so it keeps entries from every rewrite call on this instance; rewrite gives up when it
   * is empty.
   */
  private List<FunctionExpression> matchingFunctions = new ArrayList<FunctionExpression>();

  /**
   * Returns a fresh COUNT(*) expression on each call, with a single ColumnNames argument, so the
   * copy placed in the subquery is a different object from the one whose name the comparison uses.
   */
  private FunctionExpression newCountStar() {
    ColumnList args = new ColumnList();
    args.add(new ColumnNames());
    return new FunctionExpression(COUNT_NAME, args);
  }

  private FunctionExpression countStar() {
    return newCountStar();
  }

  /**
   * Missing metadata means not simple. With checkDial false only the kind must be 4; with it true,
   * property -1000 must also equal 1, so aggregate arguments face a stricter test than the plain
   * column on the other side of a comparison.
   */
  private boolean isSimpleColumn(Expression input, boolean checkDial) throws Exception {
    ExpressionMeta mt = input.getMeta();
    if(mt != null) {
      if (mt.getKind() == 4) {
        return !checkDial || mt.getProperty(-1000) == 1;
      }
    }
    return false;
  }

  private boolean isAggregate(Expression input) throws Exception {
    FunctionDescriptor func = getFunction(input);

    if(func == null)
      return false;

    // Matches COUNT(x) or SUM(x) with exactly one argument that passes the strict simple-column
    // test. Such a function still counts as an aggregate when isSupported rejects it; it is only
    // left out of matchingFunctions.
    if(FunctionUtil.sameName(func.getName(), COUNT_NAME) || FunctionUtil.sameName(func.getName(), SUM_NAME)) {
      ColumnList args = ((FunctionExpression) input).getArguments();
      if(args != null && args.size() == 1) {
        if(isSimpleColumn((Expression)args.get(0), true)) {
          if(isSupported(func))
            matchingFunctions.add((FunctionExpression) input);
          return true;
        }
      }
    }

    return false;
  }

  // return null if the comparison cannot be optimized by pushing aggregates first
  private Comparison rewriteComparison(Condition c) throws Exception {
    if(!(c instanceof Comparison))
      return null;

    Comparison comparison = (Comparison) c;

    // The left side is tried first, and isAggregate runs on the right only if that branch fails.
    // Example: SUM(b) > c becomes a comparison of c against a column named by the COUNT(*)
    // expression's getName(), keeping the operator and the plain column in place.
    if(isAggregate(comparison.getLeft()) && isSimpleColumn(comparison.getRight(), false)) {
      return new Comparison(new ColumnDefinition(countStar().getName()), comparison.getOperator(), comparison.getRight());
    } else if(isAggregate(comparison.getRight()) && isSimpleColumn(comparison.getLeft(), false)) {
      return new Comparison(comparison.getLeft(), comparison.getOperator(), new ColumnDefinition(countStar().getName()));
    }

    return null;
  }

    @Override
    protected SelectCore rewrite(QueryContext context) throws Exception {
    SelectCore root = context.getQuery().getRoot().getSelect();

    if (!(root instanceof SelectQuery))
      return null;

    if (root.getGroupBy() != null && root.getGroupBy().size() > 0)
      return null;
      
    if (root.getHaving() != null && root.getHaving().size() > 0)
      return null;

    TableName origTable = root.getFrom();
    if (origTable.isSubquery() || origTable.isTableFunction() || origTable.isLateral() || origTable.isUnnest())
      return null;

    // A single non-aggregate column stops the rewrite.
    for(SelectItem item : root.getColumns()) {
      if (!isAggregate(item))
        return null;
    }

    // A missing WHERE or one that is not a comparison yields null here and ends the rewrite.
    Comparison where = rewriteComparison(((SelectQuery) root).getWhere());
    if(where == null)
      return null;

    if(matchingFunctions.size() == 0)
      return null;

    // clone the original query, which is the subquery for later use
    SelectQuery subquery = (SelectQuery) root.clone();

    // Wraps the cloned query as the FROM source of the outer query, keeping the original alias and
    // schema.
    TableName subqueryTable = new TableName(subquery, root.getAlias(), root.getFrom().getSchema());

    ColumnList outerColumns = new ColumnList();
    // Each outer column reads the subquery column with the same name, so SUM(b) in the result
    // becomes a reference to the subquery's SUM(b) column.
    for (SelectItem item : root.getColumns())
      outerColumns.add(new ColumnDefinition(subqueryTable, item.getName(), item.getName()));

    // join
    SelectQuery newRoot = (SelectQuery)root.clone();
    // The original filter comes back below as the outer query's condition, after being rewritten.
    newRoot.setWhere(null);

    // subquery
    ColumnList innerColumns = new ColumnList();
    innerColumns.add(countStar()); // count(*) for the join condition
    innerColumns.addAll(root.getColumns()); // and the aggregates the outer columns read
    
    subquery.setWhere(null);  // move WHERE out of subquery
    subquery.setColumns(innerColumns); 

    newRoot.setFrom(subqueryTable);
    newRoot.setCondition(where);  // join over WHERE
    newRoot.setColumns(outerColumns);

    return newRoot;
  }
}
