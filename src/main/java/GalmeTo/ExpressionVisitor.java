/*
 * Turns an expression tree into SQL text by recursing on each node's concrete class. Columns and
 * wildcards get an optional table prefix, function calls go to TypeParser.formatFunction with this
 * visitor, and values become literals or parenthesized lists. Comparisons, AND/OR pairs and NOT
 * are built from their recursively formatted operands. Identifiers are quoted only once
 * setQuoteStyle has given a style, and any other class of expression raises SqlException.
 */
package GalmeTo;

import java.math.BigDecimal;

/**
 * Writes expressions of the model as SQL text. Identifiers are written as they are, or quoted
 * when a quote style is set.
 */
public class ExpressionVisitor {
    /**
     * Null until setQuoteStyle is called, in which case identifier returns names unchanged.
     */
    private QuoteStyle quoteStyle;

    /**
     * Creates a visitor writing expressions for the dialect; it writes the same SQL for every
     * dialect.
     */
    public static ExpressionVisitor create(SqlDialect dialect) {
        return new ExpressionVisitor();
    }

    /**
     * Sets the style identifiers are quoted with.
     */
    public void setQuoteStyle(QuoteStyle quoteStyle) {
        this.quoteStyle = quoteStyle;
    }

    /**
     * Writes the expression; raises for an expression that has no SQL form here.
     */
    public String format(Expression expression) throws Exception {
        if (expression instanceof ColumnNames) {
            TableName table = ((ColumnNames) expression).getTable();
            // A table with alias t gives "t.*"; with no table the result is just "*".
            return (table == null ? "" : formatTable(table) + ".") + "*";
        } else if (expression instanceof ColumnDefinition) {
            TableName table = ((ColumnDefinition) expression).getTable();
            return (table == null ? "" : formatTable(table) + ".") + identifier(((ColumnDefinition) expression).getName());
        } else if (expression instanceof FunctionExpression) {
            return TypeParser.formatFunction((FunctionExpression) expression, this);
        } else if (expression instanceof ValueNode) {
            ValueNode value = (ValueNode) expression;
            // A null list means a single value; otherwise each list item is written as a literal.
            if (value.getList() == null) {
                return literal(value.getValue());
            }
            StringBuilder sb = new StringBuilder("(");
            for (int i = 0; i < value.getList().size(); i++) {
                // The list ["1", "a"] becomes "(1, 'a')".
                sb.append(i == 0 ? "" : ", ").append(literal(value.getList().get(i)));
            }
            return sb.append(")").toString();
        } else if (expression instanceof Comparison) {
            Comparison comparison = (Comparison) expression;
            // No parentheses are added around a comparison, so an enclosing LogicalExpression
            // supplies the grouping.
            return format(comparison.getLeft()) + " " + operator(comparison.getOperator()) + " " + format(comparison.getRight());
        } else if (expression instanceof LogicalExpression) {
            LogicalExpression logical = (LogicalExpression) expression;
            // Wrapping each pair in parentheses keeps nesting explicit, e.g. "(a = 1 AND (b = 2 OR
            // c = 3))".
            return "(" + format(logical.getLeft()) + (logical.getOperator() == LogicalOperator.And ? " AND " : " OR ")
                    + format(logical.getRight()) + ")";
        } else if (expression instanceof NotExpression) {
            return "NOT (" + format(((NotExpression) expression).getInner()) + ")";
        }
        throw new SqlException("ExpressionVisitor", Messages.get("The expression cannot be written as SQL."));
    }

    private String formatTable(TableName table) {
        // An alias takes the place of the whole catalog.schema.name.
        if (table.getAlias() != null) {
            return identifier(table.getAlias());
        }
        StringBuilder sb = new StringBuilder();
        // Null parts are skipped, so schema "dbo" and name "T" give "dbo.T".
        for (String part : new String[] {table.getCatalog(), table.getSchema(), table.getName()}) {
            if (part != null) {
                sb.append(sb.length() == 0 ? "" : ".").append(identifier(part));
            }
        }
        return sb.toString();
    }

    private String identifier(String name) {
        // The name first passes through IdentifierUtils.toIdentifier with the style, then
        // quoteStyle.quote wraps the result.
        return this.quoteStyle == null ? name : this.quoteStyle.quote(IdentifierUtils.toIdentifier(name, this.quoteStyle));
    }

    private static String literal(String value) {
        if (value == null) {
            return "NULL";
        }
        try {
            // Text that parses as a BigDecimal, such as "12.5", "-3" or "1E3", is written bare;
            // other text is single-quoted with inner quotes doubled, so O'Brien becomes
            // 'O''Brien'.
            new BigDecimal(value);
            return value;
        } catch (NumberFormatException ex) {
            return "'" + value.replace("'", "''") + "'";
        }
    }

    private static String operator(Operator operator) {
        switch (operator) {
            case EQUAL: return "=";
            case NOT_EQUAL: return "<>";
            case SMALLER: return "<";
            case SMALLER_EQUAL: return "<=";
            case BIGGER: return ">";
            case BIGGER_EQUAL: return ">=";
            case IS: return "IS";
            case IS_NOT: return "IS NOT";
            case IN: return "IN";
            // Every operator not listed above, NOT_IN included, falls here and is written as NOT
            // IN.
            default: return "NOT IN";
        }
    }
}
