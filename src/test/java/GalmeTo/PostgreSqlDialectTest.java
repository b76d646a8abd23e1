/*
 * Checks how the PostgreSQL dialect reads and writes COPY statements, ALTER TABLE actions, column
 * specs, primary keys, tokens and expressions. Each helper wraps its input in a new SqlParser.
 * roundTrip also asserts that the parser used up all of its input before the action is written, so
 * trailing text that was never parsed fails the test. The expected strings show the rules at work:
 * unquoted names are folded to lower case and quoted when written, quoted names keep their case
 * and doubled quotes, and actions the dialect does not handle give null instead of an error.
 */
package GalmeTo;

import static GalmeTo.AggregateJoinRewriterTest.list;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class PostgreSqlDialectTest {
  /**
   * JUnit 5 makes a new test instance for each test method by default, so every test gets its own
   * dialect.
   */
  final PostgreSqlDialect dialect = new PostgreSqlDialect();

  Statement statement(String sql) throws Exception {
    return this.dialect.parseStatement(new SqlParser(sql));
  }

  String roundTrip(String sql) throws Exception {
    SqlParser parser = new SqlParser(sql);
    BaseExpression action = this.dialect.parseAlterAction(parser);
    // Without this check, a parser that stopped early would still give a formatted action. The SQL
    // text is the failure message.
    assertTrue(parser.isAtEnd(), sql);
    return this.dialect.formatAlterAction(action);
  }

  ColumnSpec spec(String sql) throws Exception {
    return this.dialect.parseColumnSpec(new SqlParser(sql));
  }

  @Test
  void copyGivesTableColumnsFileAndOptions() throws Exception {
    // The unquoted schema and table names come back in lower case ("T" becomes "t"). The quoted
    // column keeps its quotes in the name. The options are the raw text after WITH.
    CopyAction copy = (CopyAction) statement("COPY s.T (a, \"B\") FROM '/tmp/x.csv' WITH CSV HEADER");
    assertEquals("s", copy.getTable().getSchema());
    assertEquals("t", copy.getTable().getName());
    assertEquals("a", ((ColumnDefinition) copy.getColumns().get(0)).getName());
    assertEquals("\"B\"", ((ColumnDefinition) copy.getColumns().get(1)).getName());
    assertEquals("/tmp/x.csv", copy.getFile());
    assertEquals("CSV HEADER", copy.getOptions());
    // The parsed action keeps a reference to the dialect that built it.
    assertSame(this.dialect, copy.getDialect());
  }

  @Test
  void copyWithoutColumnListAndOtherStatements() throws Exception {
    // With no column list, the columns hold one ColumnNames entry for the table itself. The block
    // comment is skipped, and options without WITH are kept exactly as written, in lower case
    // here.
    CopyAction copy = (CopyAction) statement("copy /* all */ t FROM 'x.csv' csv");
    assertEquals(1, copy.getColumns().size());
    assertSame(copy.getTable(), ((ColumnNames) copy.getColumns().get(0)).getTable());
    assertNull(copy.getTable().getSchema());
    assertEquals("csv", copy.getOptions());
    // STDIN is accepted in place of a quoted file name and is returned as the file.
    copy = (CopyAction) statement("COPY t FROM STDIN WITH CSV");
    assertEquals("STDIN", copy.getFile());
    assertEquals("CSV", copy.getOptions());
    // Nothing after COPY fails with a message that starts with "Expected table name".
    SqlException ex = assertThrows(SqlException.class, () -> statement("COPY "));
    assertTrue(ex.getMessage().startsWith("Expected table name"));
    // A column list that is never closed is an error, not a null.
    assertThrows(SqlException.class, () -> statement("COPY t (a FROM 'x'"));
    // A statement that is not COPY gives null. So does a quoted "COPY" identifier, so only the
    // bare keyword starts a COPY.
    assertNull(statement("SELECT 1"));
    assertNull(statement("\"COPY\" t"));
  }

  @Test
  void alterActionsAreParsedAndWritten() throws Exception {
    // Every written action starts with a space. Shorthand forms are written out in full: ADD
    // becomes ADD COLUMN, DROP becomes DROP COLUMN, and RENAME a TO b becomes RENAME COLUMN.
    assertEquals(" ADD COLUMN \"c\" integer", roundTrip("ADD c integer"));
    assertEquals(" ADD COLUMN \"Big\" numeric(10,2) DEFAULT now()", roundTrip("add column \"Big\" numeric(10, 2) default now()"));
    assertEquals(" ADD COLUMN \"c3\" integer DEFAULT -1", roundTrip("ADD c3 integer DEFAULT -1"));
    // The constraint name PK is folded to "pk" and quoted. Inside the key list, A is folded to a
    // but left unquoted, and "B" stays as written.
    assertEquals(" ADD CONSTRAINT \"pk\" PRIMARY KEY (a, \"B\")", roundTrip("ADD CONSTRAINT PK PRIMARY KEY (A, \"B\")"));
    // A quoted constraint name containing a doubled quote is written back unchanged.
    assertEquals(" ADD CONSTRAINT \"Uq \"\"Note\" UNIQUE (c1)", roundTrip("ADD CONSTRAINT \"Uq \"\"Note\" UNIQUE (c1)"));
    assertEquals(" ADD UNIQUE (a)", roundTrip("ADD UNIQUE (a)"));
    assertEquals(" ADD CHECK (a > 0)", roundTrip("ADD CHECK (a > 0)"));
    // Both ALTER COLUMN ... SET DATA TYPE and the short ALTER c TYPE form are written as ALTER
    // COLUMN ... SET DATA TYPE.
    assertEquals(" ALTER COLUMN \"c\" SET DATA TYPE varchar(20)", roundTrip("ALTER COLUMN C SET DATA TYPE varchar(20)"));
    assertEquals(" ALTER COLUMN \"c\" SET DATA TYPE numeric(10)", roundTrip("ALTER c TYPE numeric(10,2)"));
    // A type made of several words is kept whole.
    assertEquals(" ALTER COLUMN \"c\" SET DATA TYPE timestamp with time zone", roundTrip("ALTER c TYPE timestamp with time zone"));
    assertEquals(" DROP COLUMN IF EXISTS \"c\"", roundTrip("DROP COLUMN IF EXISTS c"));
    assertEquals(" DROP COLUMN \"a\"\"b\"", roundTrip("DROP \"a\"\"b\""));
    assertEquals(" RENAME TO \"t2\"", roundTrip("RENAME TO T2"));
    assertEquals(" RENAME COLUMN \"a\" TO \"b\"", roundTrip("RENAME COLUMN a TO b"));
    assertEquals(" RENAME COLUMN \"a\" TO \"b\"", roundTrip("RENAME a TO b"));
    // A three-part name s.t.a splits into schema s, table t and column a of the source column.
    RenameColumnAction rename = (RenameColumnAction) this.dialect.parseAlterAction(new SqlParser("RENAME s.t.a TO b"));
    assertEquals("s", rename.getFrom().getTable().getSchema());
    assertEquals("t", rename.getFrom().getTable().getName());
    assertTrue(this.dialect.parseAlterAction(new SqlParser("DROP c")) instanceof DropColumnAction);
  }

  @Test
  void alterActionErrorsAndFallbacks() throws Exception {
    // These actions return null instead of throwing: SET DEFAULT, DROP NOT NULL, OWNER TO and DROP
    // CONSTRAINT.
    assertNull(this.dialect.parseAlterAction(new SqlParser("ALTER c SET DEFAULT 1")));
    assertNull(this.dialect.parseAlterAction(new SqlParser("ALTER c DROP NOT NULL")));
    assertNull(this.dialect.parseAlterAction(new SqlParser("OWNER TO x")));
    assertNull(this.dialect.parseAlterAction(new SqlParser("DROP CONSTRAINT pk")));
    // Malformed input throws SqlException: IF without EXISTS, a FOREIGN KEY constraint, and a
    // string literal that is never closed.
    assertThrows(SqlException.class, () -> this.dialect.parseAlterAction(new SqlParser("DROP IF c")));
    assertThrows(SqlException.class, () -> this.dialect.parseAlterAction(new SqlParser("ADD CONSTRAINT c FOREIGN KEY (a)")));
    assertThrows(SqlException.class, () -> this.dialect.parseAlterAction(new SqlParser("ADD c 'text")));
    ColumnSpec a = spec("a integer");
    // formatAlterAction rejects an ADD with no column, an ALTER or DROP with two columns, and a
    // plain ColumnDefinition that is not an action.
    assertThrows(SqlException.class, () -> this.dialect.formatAlterAction(new AddColumnAction(list(), false, false)));
    assertThrows(SqlException.class, () -> this.dialect.formatAlterAction(new AlterColumnAction(list(a, a))));
    assertThrows(SqlException.class, () -> this.dialect.formatAlterAction(new DropColumnAction(list(a, a), true)));
    assertThrows(SqlException.class, () -> this.dialect.formatAlterAction(new ColumnDefinition("x")));
  }

  @Test
  void columnSpecsAndPrimaryKey() throws Exception {
    // AUTO_INCREMENT on integer is written as serial, and identity on BIGINT as bigserial. The
    // PRIMARY KEY flag does not appear in the column text; formatPrimaryKey collects it instead.
    ColumnSpec id = spec("ID integer AUTO_INCREMENT PRIMARY KEY");
    assertEquals("\"id\" serial", this.dialect.formatColumnSpec(id));
    assertEquals("\"n\" bigserial", this.dialect.formatColumnSpec(spec("n BIGINT identity")));
    // The default expression is copied as written, including the doubled quote and the ::text
    // cast.
    assertEquals("\"s\" varchar(20) DEFAULT 'it''s'::text", this.dialect.formatColumnSpec(spec("s varchar(20) DEFAULT 'it''s'::text")));
    // Auto-increment on a varchar column fails, and the message names the type in quotes.
    SqlException ex = assertThrows(SqlException.class, () -> this.dialect.formatColumnSpec(spec("v varchar(9) AUTOINCREMENT")));
    assertTrue(ex.getMessage().contains("\"varchar\""));
    ColumnSpec code = spec("code char(2) PRIMARY KEY");
    // Only the columns flagged as primary key are collected, in list order, so x is skipped. A
    // list with no such column gives null.
    assertEquals("PRIMARY KEY(\"id\", \"code\")", this.dialect.formatPrimaryKey(list(id, spec("x int"), code)));
    assertNull(this.dialect.formatPrimaryKey(list(spec("x int"))));
  }

  @Test
  void tokensAndExpressions() throws Exception {
    // An unquoted token is folded to lower case. A quoted token keeps its case and loses its
    // quotes.
    SqlParser parser = new SqlParser("MyCol \"MyCol\"");
    assertEquals("mycol", this.dialect.formatToken(parser.next()));
    assertEquals("MyCol", this.dialect.formatToken(parser.next()));
    ColumnDefinition amount = new ColumnDefinition(new TableName("t"), "Amount");
    // negate is written as a unary minus around the parenthesised, qualified and quoted column.
    assertEquals("-(\"t\".\"Amount\")", this.dialect.formatExpression(new FunctionExpression("negate", list(amount))));
    Expression where = new LogicalExpression(new Comparison(amount, Operator.BIGGER_EQUAL, new ValueNode("1.5")),
        LogicalOperator.Or, new NotExpression(new Comparison(new ColumnDefinition("b"), Operator.IN,
            new ValueNode(java.util.List.of("x'", "2")))));
    // In comparisons the names are written unquoted (t.Amount). In the list, the string value is
    // quoted with its quote doubled, and "2" is written bare. The OR and the NOT operand are both
    // wrapped in parentheses.
    assertEquals("(t.Amount >= 1.5 OR NOT (b IN ('x''', 2)))", this.dialect.formatExpression(where));
    // A ColumnNames entry is written as t.*, and a null value as NULL. Other function names are
    // written as given.
    assertEquals("ABS(t.*, NULL)", this.dialect.formatExpression(
        new FunctionExpression("ABS", list(new ColumnNames(new TableName("t")), new ValueNode((String) null)))));
  }
}
