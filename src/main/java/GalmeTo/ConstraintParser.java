package GalmeTo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the parts of a constraint for a dialect.
 */
public class ConstraintParser {
    private final SqlDialect dialect;

    /**
     * Creates the parser for the dialect.
     */
    public ConstraintParser(SqlDialect dialect) {
        this.dialect = dialect;
    }

    /**
     * Reads a column list in parentheses. Quoted names keep their quotes; other names are
     * formatted by the dialect.
     */
    public List<String> parseColumns(SqlParser parser) throws Exception {
        ArrayList<String> columns = new ArrayList<String>();
        parser.expect("(");
        columns.add(parseColumn(parser.next()));
        while (parser.peek().matches(",")) {
            parser.next();
            columns.add(parseColumn(parser.next()));
        }
        parser.expect(")");
        return columns;
    }

    private String parseColumn(Token token) throws Exception {
        return token.quoted ? token.prefix + token.value + token.suffix : TypeParser.parseIdentifier(token, this.dialect);
    }
}
