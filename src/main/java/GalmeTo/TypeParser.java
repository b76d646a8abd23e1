package GalmeTo;

import java.util.ArrayList;

/**
 * Reads and writes identifiers, data types, column definitions and function calls.
 */
public final class TypeParser {
    private TypeParser() {
    }

    /**
     * Gives the identifier a token names, as the dialect formats it; raises when the token is no
     * identifier.
     */
    public static String parseIdentifier(Token token, SqlDialect dialect) throws Exception {
        if (token.type != TokenType.Identifier) {
            throw new SqlException("TypeParser", Messages.get("Expected an identifier but found " + token.value + "."));
        }
        return dialect.formatToken(token);
    }

    /**
     * Reads a data type, such as varchar(20), double precision or timestamp with time zone, into
     * the type info given, or into a new one when it is null.
     */
    public static DataTypeInfo parseDataType(SqlParser parser, DataTypeInfo type) throws Exception {
        DataTypeInfo info = type == null ? new DataTypeInfo() : type;
        StringBuilder name = new StringBuilder(parser.next().value);
        while (parser.peek().matches("VARYING") || parser.peek().matches("PRECISION")) {
            name.append(' ').append(parser.next().value);
        }
        ArrayList<String> params = new ArrayList<String>();
        if (parser.peek().matches("(")) {
            parser.next();
            params.add(parser.next().value);
            while (parser.peek().matches(",")) {
                parser.next();
                params.add(parser.next().value);
            }
            parser.expect(")");
        }
        if (parser.peek().matches("WITH") || parser.peek().matches("WITHOUT")) {
            name.append(' ').append(parser.next().value);
            parser.expect("TIME");
            parser.expect("ZONE");
            name.append(" time zone");
        }
        info.typeName = name.toString();
        info.params = params.toArray(new String[0]);
        return info;
    }

    /**
     * Writes a type with its length and scale when given: varchar(20), numeric(10,2).
     */
    public static String formatType(String type, String length, String scale) {
        if (PlatformUtils.isNullOrEmpty(length)) {
            return type;
        }
        return type + "(" + length + (PlatformUtils.isNullOrEmpty(scale) ? "" : "," + scale) + ")";
    }

    /**
     * Reads a column definition: name, type and then DEFAULT value, PRIMARY KEY and
     * AUTO_INCREMENT, AUTOINCREMENT or IDENTITY in any order. Reading stops before the first
     * other token.
     */
    public static ColumnSpec parseColumnDefinition(SqlParser parser, DataTypeInfo type, SqlDialect dialect) throws Exception {
        ColumnSpec column = new ColumnSpec();
        column.name = parseIdentifier(parser.next(), dialect);
        DataTypeInfo info = parseDataType(parser, type);
        column.dataType = info.getTypeName();
        if (info.getParams().length >= 1) {
            column.length = info.getParams()[0];
        }
        if (info.getParams().length >= 2) {
            column.scale = info.getParams()[1];
        }
        while (true) {
            Token token = parser.peek();
            if (token.matches("DEFAULT")) {
                parser.next();
                column.defaultValue = ParserUtils.readRaw(parser);
            } else if (token.matches("PRIMARY")) {
                parser.next();
                parser.expect("KEY");
                column.primaryKey = true;
            } else if (token.matches("AUTO_INCREMENT") || token.matches("AUTOINCREMENT") || token.matches("IDENTITY")) {
                column.autoIncrementType = parser.next().value.toUpperCase();
            } else {
                return column;
            }
        }
    }

    /**
     * Writes a function call with its arguments written by the visitor; NEGATE of one argument
     * is written as the minus sign: -(a).
     */
    public static String formatFunction(FunctionExpression function, ExpressionVisitor visitor) throws Exception {
        ColumnList arguments = function.getArguments();
        if (ByteUtil.equalsIgnoreCase(function.getName(), "NEGATE") && arguments.size() == 1) {
            return "-(" + visitor.format((Expression) arguments.get(0)) + ")";
        }
        StringBuilder sb = new StringBuilder(function.getName()).append("(");
        for (int i = 0; i < arguments.size(); i++) {
            sb.append(i == 0 ? "" : ", ").append(visitor.format((Expression) arguments.get(i)));
        }
        return sb.append(")").toString();
    }
}
