/*
 * Tests WhereBuilder, which turns an Expression tree into SQL WHERE text using the column metadata
 * in FormatSettings and moves parts it cannot express into client filters. Static helpers build
 * comparisons and AND, OR and NOT nodes. toString gives the text, or null when no part can be sent
 * to the database, and getClientFilters gives the expressions left to apply afterwards.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Types;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class WhereBuilderTest {
  /**
   * The "other:internalname" entry is the name written into SQL, so name appears quoted as "Name".
   * The SQL type decides how values are written: text quoted, integers bare, timestamps
   * reformatted.
   */
  static final FormatSettings SETTINGS = new FormatSettings(
      new ColumnMeta("name", Types.VARCHAR, Map.of("other:internalname", "\"Name\"")),
      new ColumnMeta("age", Types.INTEGER, Map.of("other:internalname", "age")),
      new ColumnMeta("born", Types.TIMESTAMP, Map.of("other:internalname", "born")));

  static Comparison cmp(String column, Operator op, String value) {
    return new Comparison(new ColumnDefinition(column), op, new ValueNode(value));
  }

  static String where(Expression e) {
    return new WhereBuilder(e, SETTINGS).toString();
  }

  static Expression and(Expression l, Expression r) {
    return new LogicalExpression(l, LogicalOperator.And, r);
  }

  static Expression or(Expression l, Expression r) {
    return new LogicalExpression(l, LogicalOperator.Or, r);
  }

  static Expression not(Expression e) {
    return new NotExpression(e);
  }

  /**
   * A function on the left side, which the builder cannot translate.
   */
  final Comparison unsupported = new Comparison(new FunctionExpression("f", new ColumnList()), Operator.EQUAL,
      new ValueNode("1"));

  @Test
  void expressionBecomesWhereText() {
    assertEquals("(\"Name\" = 'O''Brien' AND age > 30)",
        where(and(cmp("name", Operator.EQUAL, "O'Brien"), cmp("age", Operator.BIGGER, "30"))));
  }

  @Test
  void operatorsAndTheirInversesUnderNot() {
    // Relies on the first eight Operator constants being in the order of the plain array; the
    // first six carry a value, IS and IS NOT do not.
    Operator[] ops = Operator.values();
    String[] plain = {"=", "<>", "<", "<=", ">", ">=", "IS NULL", "IS NOT NULL"};
    String[] inverted = {"<>", "=", ">=", ">", "<=", "<", "IS NOT NULL", "IS NULL"};
    for (int i = 0; i < plain.length; i++) {
      String value = i < 6 ? " 1" : "";
      assertEquals("age " + plain[i] + value, where(cmp("age", ops[i], "1")));
      // NOT is pushed into the comparison by swapping the operator, and a double NOT gives back
      // the plain form.
      assertEquals("age " + inverted[i] + value, where(not(cmp("age", ops[i], "1"))));
      assertEquals("age " + plain[i] + value, where(not(not(cmp("age", ops[i], "1")))));
    }
    ValueNode values = new ValueNode(List.of("1", "x"));
    // On an integer column 1 stays bare and x is quoted; on a text column both values are quoted,
    // and NOT over NOT_IN becomes IN.
    assertEquals("age IN (1,'x')", where(new Comparison(new ColumnDefinition("age"), Operator.IN, values)));
    assertEquals("\"Name\" IN ('1','x')", where(not(new Comparison(new ColumnDefinition("name"), Operator.NOT_IN, values))));
    // NOT over AND becomes OR of the negated comparisons: = turns into <> and > into <=.
    assertEquals("(age <> 1 OR age <= 2)",
        where(not(and(cmp("age", Operator.EQUAL, "1"), cmp("age", Operator.BIGGER, "2")))));
  }

  @Test
  void valuesAreQuotedByColumnTypeAndDatesFormatted() {
    assertEquals("\"Name\" = '12'", where(cmp("name", Operator.EQUAL, "12")));
    // On the integer column TRUE is written bare, while a value with a quote is quoted with the
    // quote doubled.
    assertEquals("age = TRUE", where(cmp("age", Operator.EQUAL, "TRUE")));
    assertEquals("age <> 'a''b'", where(cmp("age", Operator.NOT_EQUAL, "a'b")));
    // A date alone becomes midnight at offset +00:00; a time with .5 seconds is written with
    // milliseconds .500 and keeps its offset.
    assertEquals("born >= '2024-01-02T00:00:00.000+00:00'", where(cmp("born", Operator.BIGGER_EQUAL, "2024-01-02")));
    assertEquals("born < '2024-01-02T10:20:30.500+02:00'",
        where(cmp("born", Operator.SMALLER, "2024-01-02 10:20:30.5+02:00")));
    assertEquals("born IS NULL", where(cmp("born", Operator.IS, null)));
    // A value that cannot be read as a timestamp fails the whole build, even inside AND.
    assertThrows(WrappedRuntimeException.class, () -> where(and(cmp("age", Operator.EQUAL, "1"), cmp("born", Operator.EQUAL, "soon"))));
  }

  @Test
  void unsupportedPartsGoToClientFilters() {
    // AND keeps its translatable side as SQL and moves the other into a client filter.
    WhereBuilder builder = new WhereBuilder(and(unsupported, cmp("age", Operator.EQUAL, "1")), SETTINGS);
    assertEquals("(age = 1)", builder.toString());
    assertSame(unsupported, builder.getClientFilters().get(0).getExpression());

    // Null when no part can be sent: OR with an untranslatable side, NOT over such an AND, an
    // unknown column, IN with a single value, or the column on the right side.
    assertNull(where(or(cmp("age", Operator.EQUAL, "1"), unsupported)));
    assertNull(where(not(and(cmp("age", Operator.EQUAL, "1"), unsupported))));
    assertNull(where(and(unsupported, cmp("other", Operator.EQUAL, "1"))));
    assertNull(where(cmp("age", Operator.IN, "1")));
    assertNull(where(new Comparison(new ValueNode("1"), Operator.EQUAL, new ColumnDefinition("age"))));
    WhereBuilder listOnEqual = new WhereBuilder(
        new Comparison(new ColumnDefinition("age"), Operator.EQUAL, new ValueNode(List.of("1"))), SETTINGS);
    assertNull(listOnEqual.toString());
    assertEquals(1, listOnEqual.getClientFilters().size());
  }

  @Test
  void clientFiltersKeepTheWholeOrAndTheNegation() {
    // The whole OR becomes the client filter, not only its failing branch.
    Expression either = or(cmp("age", Operator.EQUAL, "1"), unsupported);
    WhereBuilder builder = new WhereBuilder(either, SETTINGS);
    assertNull(builder.toString());
    assertEquals(1, builder.getClientFilters().size());
    assertSame(either, builder.getClientFilters().get(0).getExpression());

    builder = new WhereBuilder(and(cmp("age", Operator.EQUAL, "1"), not(unsupported)), SETTINGS);
    assertEquals("(age = 1)", builder.toString());
    // The negation is kept around the untranslatable part in its client filter.
    assertSame(unsupported, ((NotExpression) builder.getClientFilters().get(0).getExpression()).getInner());
  }
}
