/*
 * Turns a filter expression tree into WHERE-clause text and collects the parts it cannot express
 * as client filters to apply afterwards. formatExpression walks the tree and pushes NOT down by
 * flipping logical and comparison operators. formatComparison and formatValue render each
 * comparison, choosing quoting and escaping from the column type and the value. toString runs the
 * walk on the stored expression, and getClientFilters exposes what the walk left over.
 */
package GalmeTo;

import java.math.BigDecimal;
import java.sql.Types;
import java.util.ArrayList;

// This class converts expression to a WHERE clause that the data source understands.
public class WhereBuilder {
  public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.fffzzz";
  protected final FormatSettings formatSettings;
  private final Expression expression;
  /**
   * Filled during formatExpression; each entry wraps the original sub-expression, under a NOT when
   * it was reached inverted.
   */
  private ArrayList<ClientFilter> clientFilters;

  public WhereBuilder(Expression expression, FormatSettings formatSettings) {
    this.expression = expression;
    this.formatSettings = formatSettings;
    this.clientFilters = new ArrayList<ClientFilter>();
  }

  // Convert the expression to a string. Sub-expressions that cannot be
  // represented in the WHERE clause are added to clientFilters.
  protected String formatExpression(Expression exp, boolean invert) throws SqlException {
    StringBuilder str = new StringBuilder();
    if(exp instanceof LogicalExpression) {
      LogicalExpression logical = (LogicalExpression)exp;

      str.append("(");

      // Marks where this node's children start adding client filters, so an OR can later remove
      // exactly those.
      int filters = clientFilters.size();
      String leftStr = formatExpression(logical.getLeft(), invert);
      String rightStr = formatExpression(logical.getRight(), invert);

      // Inversion follows De Morgan: NOT (a AND b) is written as (NOT a OR NOT b), so the operator
      // swaps while both children were already formatted with invert passed down.
      LogicalOperator op = invert ? (logical.getOperator() == LogicalOperator.And ? LogicalOperator.Or : LogicalOperator.And) : logical.getOperator();

      // For AND, a side that cannot be sent is left out of the text but stays in clientFilters, so
      // the source returns a superset that the client filter narrows; if neither side can be sent,
      // only client filters remain.
      if(op == LogicalOperator.And) {
        if (leftStr == null && rightStr == null) {
          return null;
        }
        else if (leftStr == null) {
          str.append(rightStr);
        }
        else if (rightStr == null) {
          str.append(leftStr);
        } else {
          str.append(leftStr).append(" AND ").append(rightStr);
        }
      } else if(op == LogicalOperator.Or) {
        // One side the data source cannot run makes the whole OR a client filter.
        if(leftStr == null || rightStr == null) {
          // Example: for (a = 1 OR f(b)), any filters the children added are removed and the whole
          // OR becomes one client filter, so rows matching only a = 1 are not lost.
          clientFilters.subList(filters, clientFilters.size()).clear();
          clientFilters.add(new ClientFilter(invert ? new NotExpression(exp) : exp, Clause.Where));
          return null;
        }
        str.append(leftStr).append(" OR ").append(rightStr);
      } else {
        return null;
      }

      str.append(")");
    }else if(exp instanceof NotExpression) {
      // NOT only flips invert for its child, so a double NOT cancels out.
      String innerStr = formatExpression(((NotExpression)exp).getInner(), !invert);
      if(innerStr != null)
        str.append(innerStr);
    } else if(exp instanceof Comparison) {
      StringBuilder comparisonStr = formatComparison((Comparison)exp, invert);
      if(comparisonStr != null)
        str.append(comparisonStr);
      else
        clientFilters.add(new ClientFilter(invert ? new NotExpression(exp) : exp, Clause.Where));
    } else {
      // Any other expression kind is left wholly to the client.
      clientFilters.add(new ClientFilter(invert ? new NotExpression(exp) : exp, Clause.Where));
    }

    return str.length() == 0 ? null : str.toString();
  }

  protected StringBuilder formatComparison(Comparison comp, boolean invert) throws SqlException {
    StringBuilder str = new StringBuilder();

    Operator op = comp.getOperator();
    String operator = formatOperator(op, invert);

    OperandValues left = new OperandValues(), right = new OperandValues();

    // Both the operator and the translation must succeed; otherwise the empty builder yields null
    // and the caller keeps the comparison as a client filter. left supplies the column and right
    // the value or values.
    if(operator != null && ComparisonTranslator.translate(comp, left, right, formatSettings, op, "")) {
      // The column is written by its other:internalname attribute.
      String column = left.getColumn().getAttribute("other:internalname");
      String value = formatValue(right, left.getColumn());

      str.append(column).append(" ").append(operator);

      // IS and IS NOT take no value because formatOperator already ends in NULL; inverted x = 5
      // gives col <> 5, and inverted x IS NULL gives col IS NOT NULL.
      if (op != Operator.IS && op != Operator.IS_NOT)
        str.append(" ").append(value);
    }

    return str.length() == 0 ? null : str;
  }

  // Formats a value of a comparison. Single values are quoted if the column type needs it. Value lists for
  // IN operators are surrounded by '(' ')', and quoted the same way.
  protected String formatValue(OperandValues column, ColumnMeta meta) throws SqlException {
    StringBuilder str = new StringBuilder();

    // A null list means a single value; otherwise the list is the operand of IN or NOT IN.
    ArrayList<String> values = (ArrayList<String>)column.getList();
    boolean quote = isQuoted(meta);
    boolean isDate = isDateLike(meta);

    if(values == null) {
      String val = isDate ? formatDate(column.getValue()) : column.getValue();
      // Even in a column that is not quoted, text that is neither a number nor a boolean gets
      // quoted. Example: O'Brien in a VARCHAR column becomes 'O''Brien', while 42 in a column of
      // another type stays 42.
      boolean quoteVal = quote || !isPlainLiteral(val);
      String escapedVal = quoteVal && val != null ? val.replace("'", "''") : val;  // double quotes inside quoted values

      str.append(quoteVal ? "'" : "").append(escapedVal).append(quoteVal ? "'" : "");
    } else {
      str.append("(");

      // Example: values a and b for a VARCHAR column give ('a','b'), and 1 and 2 for a numeric
      // column give (1,2).
      for(int i = 0; i < values.size(); i++) {
        String val = isDate ? formatDate(values.get(i)) : values.get(i);
        boolean quoteVal = quote || !isPlainLiteral(val);
        String escapedVal = quoteVal && val != null ? val.replace("'", "''") : val;  // double quotes inside quoted values

        if(i != 0)
          str.append(",");

        str.append(quoteVal ? "'" : "").append(escapedVal).append(quoteVal ? "'" : "");
      }

      str.append(")");
    }

    return str.toString();
  }

  @Override
  public String toString() {
    try {
      // Each call walks the tree again and appends to clientFilters, so getClientFilters reflects
      // every call made so far. The checked SqlException is wrapped because toString cannot
      // declare it.
      return formatExpression(expression, false);
    } catch(SqlException ex) {
      throw new WrappedRuntimeException(ex);
    }
  }

  public ArrayList<ClientFilter> getClientFilters() {
    // Returns the list itself, so changes the caller makes affect this builder.
    return this.clientFilters;
  }

  /**
   * Inversion gives the logical opposite of each operator, so < becomes >=. Unknown operators
   * return null, which keeps the comparison out of the WHERE text.
   */
  protected static String formatOperator(Operator op, boolean invert) {
    if(op == Operator.EQUAL)
      return invert ? "<>" : "=";
    else if(op == Operator.NOT_EQUAL)
      return invert ? "=" : "<>";
    else if(op == Operator.SMALLER_EQUAL)
      return invert ? ">" : "<=";
    else if(op == Operator.SMALLER)
      return invert ? ">=" : "<";
    else if(op == Operator.BIGGER_EQUAL)
      return invert ? "<" : ">=";
    else if(op == Operator.BIGGER)
      return invert ? "<=" : ">";
    else if(op == Operator.IS)
      return invert ? "IS NOT NULL" : "IS NULL";
    else if(op == Operator.IS_NOT)
      return invert ? "IS NULL" : "IS NOT NULL";
    else if(op == Operator.IN)
      return invert ? "NOT IN" : "IN";
    else if(op == Operator.NOT_IN)
      return invert ? "IN" : "NOT IN";
    return null;
  }

  protected static boolean isQuoted(ColumnMeta t) {
    // Compares java.sql.Types codes; only string and date-like columns are always quoted.
    return (t.getType() == Types.VARCHAR || t.getType() == Types.TIMESTAMP || t.getType() == Types.DATE);
  }

  protected static String formatDate(String val) throws SqlException {
    // Date values are parsed and rewritten in DATE_FORMAT before quoting; null passes through.
    return val == null ? null : DateParser.parse(val, false, true).format(DATE_FORMAT);
  }

  // Unquoted values must be numeric or boolean literals; anything else is written as a quoted string.
  private static boolean isPlainLiteral(String val) {
    // null and true or false in any case count as literals. Anything BigDecimal accepts, such as
    // -3.5 or 1E5, is numeric, while 12abc throws and is quoted.
    if(val == null || val.equalsIgnoreCase("true") || val.equalsIgnoreCase("false"))
      return true;
    try {
      new BigDecimal(val);
      return true;
    } catch(NumberFormatException ex) {
      return false;
    }
  }

  protected static boolean isDateLike(ColumnMeta t) {
    return (t.getType() == Types.DATE || t.getType() == Types.TIMESTAMP);
  }
}
