/*
 * Specialises the shared SQL dialect for PostgreSQL: it parses COPY statements and the ADD, ALTER,
 * DROP and RENAME forms of ALTER TABLE. It formats column definitions, primary keys, alter actions
 * and NEGATE calls with double-quoted identifiers. Parse methods peek at the next token, then
 * consume a form they know and return an expression, return null for forms they reject, or hand
 * over to SqlDialect. Alter-action text starts with a space, as in " ADD COLUMN ...".
 */
package GalmeTo;

/**
 * PostgreSQL dialect class.
 */
public class PostgreSqlDialect extends SqlDialect{
    /**
     * Every identifier this dialect writes goes through this quote style.
     */
    private static final QuoteStyle quoteStyle = QuoteStyle.DOUBLE_QUOTE;

    @Override
    public Statement parseStatement(SqlParser parser) throws Exception {
        // Only a COPY statement is parsed here; any other statement returns null.
        Token token = parser.peek();
        if (token.type == TokenType.Identifier && token.matches("COPY")) {
            parser.next();
            String[] names = ParserUtils.parseNames(parser, this);
            // names[2] must hold the table name; names[0] and names[1] go to TableName as they
            // are.
            if (PlatformUtils.isNullOrEmpty(names[2])) {
                throw parser.error(Messages.get("Expected table name but statement ended prematurely."));
            }

            TableName table = new TableName(names[0], names[1], names[2]);
            ColumnList columns = new ColumnList<>();
            // Optional column list: commas are skipped, and each other token up to the closing
            // parenthesis becomes a column. Quoted names keep their prefix and suffix, so a quoted
            // column keeps its quote marks.
            if (parser.peek().matches("(")) {
                parser.next();
                do {
                    Token t = parser.next();
                    if (t.matches(",")) {
                        t = parser.next();
                    }

                    String name;
                    if (t.quoted) {
                        name = t.prefix + t.value + t.suffix;
                    } else {
                        name = t.value;
                    }

                    columns.add(new ColumnDefinition(table, name));
                } while (!parser.peek().matches(")"));
                parser.next();
            } else {
                // With no list, one ColumnNames entry for the table is added instead of named
                // columns.
                columns.add(new ColumnNames(table));
            }

            parser.expect("FROM");
            String sql = parser.getSql();
            int pos = parser.position();
            StringBuilder sb = new StringBuilder();
            // A file name is copied from the raw SQL between the next two single quotes, and the
            // parser is moved past the closing one: FROM '/data/a.csv' gives /data/a.csv.
            if (parser.peek().type == TokenType.StringLiteral) {
                while(sql.charAt(pos)!='\'') pos++;
                pos++;
                while(sql.charAt(pos)!='\'') sb.append(sql.charAt(pos++));
                pos++;
                parser.setPosition(pos);
            } else {
                // FROM STDIN names no file; the word stands in its place.
                sb.append(parser.next().value);
            }

            // An optional WITH keyword is dropped before the options.
            if (parser.peek().matches("WITH")) {
                parser.next();
            }

            // Everything after this point is kept as raw text, and the parser is run to the end so
            // no tokens are left for the caller.
            String options = sql.substring(parser.position());
            while(!parser.isAtEnd()) parser.next();
            return new CopyAction(table, columns, sb.toString(), options, this);
        }

        return null;
    }

    @Override
    public String formatToken(Token token) throws Exception {
        // Quoted tokens keep their exact spelling; unquoted ones are passed through
        // PlatformUtils.foldCase.
        if (token.quoted) {
            return token.value;
        } else {
            return PlatformUtils.foldCase(token.value);
        }
    }

    @Override
    public String formatAlterAction(BaseExpression action) throws Exception {
        if (action instanceof AlterAction) {
            AlterAction alterAction = (AlterAction)action;

            ColumnList<ColumnSpec> columns
                    = alterAction.getColumns();

            AlterActionType actionType = alterAction.getActionType();
            // Each column branch needs exactly one column and returns text that starts with a
            // space.
            if (actionType == AlterActionType.ADD_COLUMN) {
                if (columns.size() != 1) {
                    throw new SqlException(
                            "PostgreSqlDialect", "Add column action must have one column definition.");
                }

                StringBuffer buf = new StringBuffer();
                buf.append(" ADD COLUMN");
                buf.append(" ").append(formatColumnSpec(columns.get(0)));
                return buf.toString();
            } else if (actionType == AlterActionType.ALTER_COLUMN) {
                if (columns.size() != 1) {
                    throw new SqlException(
                            "PostgreSqlDialect", "Drop column action must have one column definition.");
                }

                StringBuffer buf = new StringBuffer();
                buf.append(" ALTER COLUMN");

                ColumnSpec columnSpec = columns.get(0);
                buf.append(" ").append(quoteStyle.quote(IdentifierUtils.toIdentifier(columnSpec.name, quoteStyle)));
                // For column price of type numeric with length 10 this gives ALTER COLUMN, the
                // quoted name, then SET DATA TYPE numeric(10); an empty length leaves out the
                // parentheses.
                buf.append(" SET DATA TYPE ").append(columnSpec.dataType);
                if (!PlatformUtils.isNullOrEmpty(columnSpec.length)) {
                    buf.append("(").append(columnSpec.length).append(")");
                }

                return buf.toString();
            } else if (actionType == AlterActionType.DROP_COLUMN) {
                if (columns.size() != 1) {
                    throw new SqlException(
                            "PostgreSqlDialect", "Drop column action must have one column definition.");
                }

                StringBuffer buf = new StringBuffer();
                buf.append(" DROP COLUMN");

                // IF EXISTS is written only when it was parsed.
                if (alterAction.isIfExists()) {
                    buf.append(" IF EXISTS");
                }

                ColumnSpec columnSpec = columns.get(0);
                buf.append(" ").append(quoteStyle.quote(IdentifierUtils.toIdentifier(columnSpec.name, quoteStyle)));
                return buf.toString();
            } else if (actionType == AlterActionType.RENAME_TABLE) {
                // An action of type RENAME_TABLE must be a RenameTableAction for this cast; only
                // the new name is written.
                RenameTableAction renameTableAction = (RenameTableAction)alterAction;
                StringBuffer buf = new StringBuffer();
                buf.append(" RENAME TO");
                buf.append(" ").append(quoteStyle.quote(IdentifierUtils.toIdentifier(renameTableAction.getTable().getName(), quoteStyle)));
                return buf.toString();
            } else if (actionType == AlterActionType.RENAME_COLUMN) {
                RenameColumnAction renameColumnAction = (RenameColumnAction)alterAction;
                StringBuffer buf = new StringBuffer();
                buf.append(" RENAME COLUMN");
                buf.append(" ").append(quoteStyle.quote(IdentifierUtils.toIdentifier(renameColumnAction.getFrom().getName(), quoteStyle)));
                buf.append(" TO ").append(quoteStyle.quote(IdentifierUtils.toIdentifier(renameColumnAction.getTo().getName(), quoteStyle)));
                return buf.toString();
            }
        } else if (action instanceof AddConstraintAction && ((AddConstraintAction)action).name != null) {
            // The constraint name is quoted as column names are.
            AddConstraintAction add = (AddConstraintAction)action;
            return super.formatAlterAction(new AddConstraintAction(new TableName(
                    quoteStyle.quote(IdentifierUtils.toIdentifier(add.name.getName(), quoteStyle))), add.constraint));
        }

        // Unnamed constraint additions and any action not handled above use the base formatter.
        return super.formatAlterAction(action);
    }
    
    /**
     * Handles ADD, ALTER, DROP and RENAME; other keywords go to the base class. ALTER forms other
     * than [SET DATA] TYPE, and DROP CONSTRAINT, return null.
     */
    @Override
    public BaseExpression parseAlterAction(SqlParser parser) throws Exception {
        Token token = parser.peek();
        if (token.matches("ADD")) {
            ColumnList<ColumnSpec> columns = new ColumnList<ColumnSpec>();

            parser.next();
            Token link = parser.peek();
            // ADD CONSTRAINT reads the constraint name first, then the constraint itself.
            if (link.matches("CONSTRAINT")) {
                parser.next();
                TableName constraintName = ParserUtils.parseTableName(parser, this);
                ConstraintSpec constraint = ParserUtils.parseConstraints(
                        parser, new ConstraintParser(this));
                return new AddConstraintAction(constraintName, constraint);
            }

            // Parse 'ADD PRIMARY, UNIQUE, CHECK' constraint types
            if (link.matches("PRIMARY") || link.matches("UNIQUE") || link.matches("CHECK")) {
                // The keyword is not consumed here, so parseConstraints reads it.
                ConstraintSpec constraint = ParserUtils.parseConstraints(
                        parser, new ConstraintParser(this));
                return new AddConstraintAction(constraint);
            }

            // COLUMN is optional, so ADD age integer and ADD COLUMN age integer parse alike.
            if (link.matches("COLUMN")) {
                parser.next();
            }
            ColumnSpec column = parseColumnSpec(parser);
            columns.add(column);
            return new AddColumnAction(columns, false, false);
        } else if (token.matches("ALTER")) {
            parser.next();
            Token name = parser.next();
            if (name.matches("COLUMN")) {
                name = parser.next();
            }

            ColumnList<ColumnSpec> columns = new ColumnList<ColumnSpec>();
            ColumnSpec column = new ColumnSpec();
            // The column name comes from the token after ALTER or ALTER COLUMN.
            column.name = TypeParser.parseIdentifier(name, this);

            Token link = parser.peek();
            if (link.matches("SET")) {
                parser.next();
                // When null is returned here, ALTER, the column name and SET have already been
                // consumed.
                if (!parser.peek().matches("DATA")) {
                    return null;
                }

                parser.next();
                link = parser.peek();
            }

            if (link.matches("TYPE")) {
                parser.next();
                DataTypeInfo typeInfo = TypeParser.parseDataType(parser, null);
                column.dataType = typeInfo.getTypeName();
                // Only the first type parameter is kept: varchar(20) gives length 20,
                // numeric(10,2) gives 10.
                if (typeInfo.getParams().length >= 1) {
                    column.length = typeInfo.getParams()[0];
                }

                columns.add(column);
                return new AlterColumnAction(columns);
            }

            return null;
        } else if (token.matches("DROP")) {
            parser.next();
            Token next = parser.next();
            // COLUMN is optional here too.
            if (next.matches("COLUMN")) {
                next = parser.next();
            } else if (next.matches("CONSTRAINT")) {
                return null;
            }

            boolean ifExists = false;
            // IF must be followed by EXISTS or expect fails; the column name comes after.
            if (next.matches("IF")) {
                parser.expect("EXISTS");
                next = parser.next();
                ifExists = true;
            }

            ColumnList<ColumnSpec> columns = new ColumnList<ColumnSpec>();
            ColumnSpec column = new ColumnSpec();
            column.name = TypeParser.parseIdentifier(next, this);
            columns.add(column);
            return new DropColumnAction(columns, ifExists);
        } else if (token.matches("RENAME")) {
            parser.next();

            // RENAME TO gives a new table name; any other RENAME renames a column.
            if (parser.peek().matches("TO")) {
                parser.next();
                Token t = parser.next();
                String name = TypeParser.parseIdentifier(t, this);
                return new RenameTableAction(new TableName(name));
            } else {
                String catalog = null, schema = null, table = null, column = null;
                if (parser.peek().matches("COLUMN")) {
                    parser.next();
                }

                String[] names = ParserUtils.parseNames(parser, this);
                // A dotted name is assigned from the left by its length: s.t.c gives schema s,
                // table t, column c; t.c gives table t, column c. The catalog stays null in every
                // case.
                if (names.length == 3) {
                    schema = names[0];
                    table = names[1];
                    column = names[2];
                } else if (names.length == 2) {
                    table = names[0];
                    column = names[1];
                } else if (names.length == 1) {
                    column = names[0];
                } else {
                    throw new SqlException(
                            "PostgreSQLDialect", "Invalid column name : " + PlatformUtils.join(",", names));
                }

                parser.expect("TO");
                Token t = parser.next();
                String toName = TypeParser.parseIdentifier(t, this);
                // The target holds only the new column name, without a table.
                return new RenameColumnAction(
                        new ColumnDefinition(new TableName(catalog, schema, table), column),
                        new ColumnDefinition(toName));
            }
        }

        return super.parseAlterAction(parser);
    }

    @Override
    public String formatColumnSpec(ColumnSpec column) throws Exception {
        StringBuilder sb = new StringBuilder();
        sb.append(quoteStyle.quote(IdentifierUtils.toIdentifier(column.name, quoteStyle)));

        // Without an auto-increment type the declared type is written. With one, integer becomes
        // serial and bigint becomes bigserial, matched without regard to case, and any other type
        // is rejected. An auto-increment integer column id comes out as the quoted id then serial.
        if (PlatformUtils.isNullOrEmpty(column.autoIncrementType)) {
            sb.append(" ").append(
                    TypeParser.formatType(column.dataType, column.length, column.scale));
        } else if (ByteUtil.equalsIgnoreCase(column.dataType, "integer")) {
            sb.append(" serial");
        } else if (ByteUtil.equalsIgnoreCase(column.dataType, "bigint")) {
            sb.append(" bigserial");
        } else {
            throw new SqlException("PostgreSQLDialect",
                    "The datatype \"" + column.dataType + "\" does not support auto increment.");
        }

        if (!PlatformUtils.isNullOrEmpty(column.defaultValue)) {
            // The default value is appended as written, unquoted.
            sb.append(" DEFAULT ").append(column.defaultValue);
        }

        return sb.toString();
    }

    @Override
    public String formatPrimaryKey(ColumnList<ColumnSpec> columns) throws Exception {
        StringBuilder sb = new StringBuilder();
        // Primary-key columns are joined in list order, each name quoted: columns a and b give
        // PRIMARY KEY(a, b). With none, the base class decides.
        for (ColumnSpec column : columns) {
            if (column.primaryKey) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }

                sb.append(quoteStyle.quote(IdentifierUtils.toIdentifier(column.name, quoteStyle)));
            }
        }

        if (sb.length() > 0) {
            sb.insert(0, "PRIMARY KEY(");
            sb.append(")");
            return sb.toString();
        } else {
            return super.formatPrimaryKey(columns);
        }
    }

    @Override
    public ColumnSpec parseColumnSpec(SqlParser parser) throws Exception {
        return TypeParser.parseColumnDefinition(parser, null, this);
    }

    @Override
    public String formatExpression(Expression expression) throws Exception {
        if (expression instanceof FunctionExpression) {
            FunctionExpression function = (FunctionExpression)expression;
            // Only NEGATE calls, in any case, are formatted here, by a visitor set to this
            // dialect's quote style; other expressions use the base formatter.
            if (ByteUtil.equalsIgnoreCase(function.getName(), "NEGATE")) {
                ExpressionVisitor formatter = ExpressionVisitor.create(this);
                formatter.setQuoteStyle(quoteStyle);
                return TypeParser.formatFunction(function, formatter);
            }
        }

        return super.formatExpression(expression);
    }
}
