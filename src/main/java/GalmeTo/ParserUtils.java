package GalmeTo;

import java.util.ArrayList;

/**
 * Helpers that read names, constraints and raw SQL text from a parser.
 */
public final class ParserUtils {
    private ParserUtils() {
    }

    /**
     * Reads a dotted name of up to three parts and gives catalog, schema and name, aligned from
     * the right: "t" gives {null, null, "t"}. Nothing is read, and all slots are null, when the
     * next token is no identifier.
     */
    public static String[] parseNames(SqlParser parser, SqlDialect dialect) throws Exception {
        ArrayList<String> parts = new ArrayList<String>();
        if (parser.peek().type == TokenType.Identifier) {
            parts.add(TypeParser.parseIdentifier(parser.next(), dialect));
            while (parser.peek().matches(".")) {
                parser.next();
                parts.add(TypeParser.parseIdentifier(parser.next(), dialect));
            }
        }
        if (parts.size() > 3) {
            throw parser.error(Messages.get("A name has at most three parts."));
        }
        String[] names = new String[3];
        for (int i = 0; i < parts.size(); i++) {
            names[3 - parts.size() + i] = parts.get(i);
        }
        return names;
    }

    /**
     * Reads a dotted table name; raises when there is none.
     */
    public static TableName parseTableName(SqlParser parser, SqlDialect dialect) throws Exception {
        String[] names = parseNames(parser, dialect);
        if (PlatformUtils.isNullOrEmpty(names[2])) {
            throw parser.error(Messages.get("Expected a name."));
        }
        return new TableName(names[0], names[1], names[2]);
    }

    /**
     * Reads PRIMARY KEY (columns), UNIQUE (columns) or CHECK (condition); raises on anything else.
     */
    public static ConstraintSpec parseConstraints(SqlParser parser, ConstraintParser constraintParser) throws Exception {
        Token token = parser.next();
        if (token.matches("PRIMARY")) {
            parser.expect("KEY");
            return new ConstraintSpec("PRIMARY KEY", constraintParser.parseColumns(parser), null);
        } else if (token.matches("UNIQUE")) {
            return new ConstraintSpec("UNIQUE", constraintParser.parseColumns(parser), null);
        } else if (token.matches("CHECK")) {
            return new ConstraintSpec("CHECK", null, readRaw(parser));
        }
        throw parser.error(Messages.get("Expected PRIMARY KEY, UNIQUE or CHECK but found " + token.value + "."));
    }

    /**
     * Reads one token, with a sign before it, the parenthesized text that follows it and a
     * ::type cast, or one parenthesized group, and gives the SQL text read, such as 5, -1, 'a',
     * 'a'::text, now() or (a > 0).
     */
    static String readRaw(SqlParser parser) throws Exception {
        int start = parser.position();
        int depth = 0;
        Token token;
        do {
            token = parser.next();
            if (token.matches("(")) {
                depth++;
            } else if (token.matches(")")) {
                depth--;
            }
        } while (depth > 0 || parser.peek().matches("(") || parser.peek().matches("::") || token.matches("::")
                || token.matches("-") || token.matches("+"));
        return parser.getSql().substring(start, parser.position()).trim();
    }
}
