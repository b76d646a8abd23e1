package GalmeTo;

/**
 * The plain SQL a dialect falls back on when it reads and writes statements, ALTER TABLE actions,
 * column specs and expressions. A parse method gives null where it reads nothing, so the caller
 * can read the text another way.
 */
public class SqlDialect {
    /**
     * Reads a statement the dialect handles itself; the base handles none and gives null.
     */
    public Statement parseStatement(SqlParser parser) throws Exception {
        return null;
    }

    /**
     * Gives the identifier a token names: its text as written.
     */
    public String formatToken(Token token) throws Exception {
        return token.value;
    }

    /**
     * Writes ADD [CONSTRAINT name] with its constraint, starting with a space; raises for any
     * other action.
     */
    public String formatAlterAction(BaseExpression action) throws Exception {
        if (action instanceof AddConstraintAction) {
            AddConstraintAction add = (AddConstraintAction) action;
            StringBuilder sb = new StringBuilder(" ADD");
            if (add.name != null) {
                sb.append(" CONSTRAINT ").append(add.name.getName());
            }
            ConstraintSpec constraint = add.constraint;
            sb.append(" ").append(constraint.type);
            if (constraint.columns != null) {
                sb.append(" (").append(String.join(", ", constraint.columns)).append(")");
            } else {
                sb.append(" ").append(constraint.check);
            }
            return sb.toString();
        }
        throw new SqlException("SqlDialect", Messages.get("The ALTER TABLE action cannot be written."));
    }

    /**
     * Reads an ALTER TABLE action the dialect handles itself; the base handles none and gives null.
     */
    public BaseExpression parseAlterAction(SqlParser parser) throws Exception {
        return null;
    }

    /**
     * Writes a column as name, type, auto-increment keyword, DEFAULT value and PRIMARY KEY, each
     * when given.
     */
    public String formatColumnSpec(ColumnSpec column) throws Exception {
        StringBuilder sb = new StringBuilder(column.name);
        sb.append(" ").append(TypeParser.formatType(column.dataType, column.length, column.scale));
        if (!PlatformUtils.isNullOrEmpty(column.autoIncrementType)) {
            sb.append(" ").append(column.autoIncrementType);
        }
        if (!PlatformUtils.isNullOrEmpty(column.defaultValue)) {
            sb.append(" DEFAULT ").append(column.defaultValue);
        }
        if (column.primaryKey) {
            sb.append(" PRIMARY KEY");
        }
        return sb.toString();
    }

    /**
     * Reads a column definition.
     */
    public ColumnSpec parseColumnSpec(SqlParser parser) throws Exception {
        return TypeParser.parseColumnDefinition(parser, null, this);
    }

    /**
     * Writes the table-level key of the columns; the base writes the key with each column (see
     * formatColumnSpec), so it gives null.
     */
    public String formatPrimaryKey(ColumnList<ColumnSpec> columns) throws Exception {
        return null;
    }

    /**
     * Writes an expression as SQL text, with identifiers as they are.
     */
    public String formatExpression(Expression expression) throws Exception {
        return ExpressionVisitor.create(this).format(expression);
    }
}
