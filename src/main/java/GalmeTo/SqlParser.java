package GalmeTo;

/**
 * Reads the tokens of one SQL text in order. Whitespace and comments between tokens are skipped.
 */
public class SqlParser {
    private static final String[] TWO_CHAR_SYMBOLS = {"<=", ">=", "<>", "!=", "::", "||"};
    private final String sql;
    private int pos;
    private Token peeked;
    private int peekedEnd;

    /**
     * Creates a parser over the SQL text.
     */
    public SqlParser(String sql) {
        this.sql = sql;
    }

    /**
     * Gets the SQL text.
     */
    public String getSql() {
        return this.sql;
    }

    /**
     * Gets the offset in the text where the next token starts, or the length at the end.
     */
    public int position() {
        return skip(this.pos);
    }

    /**
     * Moves to an offset in the text; the next token is read from there.
     */
    public void setPosition(int position) {
        this.pos = position;
        this.peeked = null;
    }

    /**
     * Gets the next token without reading past it; at the end this is a token of type End.
     */
    public Token peek() throws SqlException {
        if (this.peeked == null) {
            this.peeked = read(skip(this.pos));
        }
        return this.peeked;
    }

    /**
     * Reads the next token; raises at the end of the text.
     */
    public Token next() throws SqlException {
        Token token = peek();
        if (token.type == TokenType.End) {
            throw error(Messages.get("Statement ended prematurely."));
        }
        this.pos = this.peekedEnd;
        this.peeked = null;
        return token;
    }

    /**
     * Reads the next token and raises unless it matches the text.
     */
    public void expect(String text) throws SqlException {
        Token token = next();
        if (!token.matches(text)) {
            throw error(Messages.get("Expected " + text + " but found " + token.value + "."));
        }
    }

    /**
     * Whether all tokens have been read.
     */
    public boolean isAtEnd() throws SqlException {
        return peek().type == TokenType.End;
    }

    /**
     * Gives the exception for an error at the current position.
     */
    public SqlException error(String message) {
        return new SqlException("SqlParser", message + " (position " + position() + ")");
    }

    private int skip(int i) {
        while (i < this.sql.length()) {
            if (Character.isWhitespace(this.sql.charAt(i))) {
                i++;
            } else if (this.sql.startsWith("--", i)) {
                int end = this.sql.indexOf('\n', i);
                i = end < 0 ? this.sql.length() : end + 1;
            } else if (this.sql.startsWith("/*", i)) {
                int end = this.sql.indexOf("*/", i + 2);
                i = end < 0 ? this.sql.length() : end + 2;
            } else {
                break;
            }
        }
        return i;
    }

    private Token read(int start) throws SqlException {
        int i = start;
        if (i >= this.sql.length()) {
            this.peekedEnd = i;
            return new Token(TokenType.End, "", "", "", false);
        }
        char c = this.sql.charAt(i);
        if (c == '"' || c == '\'') {
            StringBuilder value = new StringBuilder();
            i++;
            while (true) {
                if (i >= this.sql.length()) {
                    throw error(Messages.get("Unterminated quoted text."));
                }
                char d = this.sql.charAt(i++);
                if (d == c && i < this.sql.length() && this.sql.charAt(i) == c) {
                    i++;
                } else if (d == c) {
                    break;
                }
                value.append(d);
            }
            this.peekedEnd = i;
            String quote = String.valueOf(c);
            return new Token(c == '"' ? TokenType.Identifier : TokenType.StringLiteral, value.toString(), quote, quote, true);
        }
        TokenType type = TokenType.Symbol;
        if (Character.isLetter(c) || c == '_') {
            type = TokenType.Identifier;
            while (i < this.sql.length() && (Character.isLetterOrDigit(this.sql.charAt(i)) || "_$".indexOf(this.sql.charAt(i)) >= 0)) {
                i++;
            }
        } else if (Character.isDigit(c) || (c == '.' && i + 1 < this.sql.length() && Character.isDigit(this.sql.charAt(i + 1)))) {
            type = TokenType.Number;
            while (i < this.sql.length() && (Character.isDigit(this.sql.charAt(i)) || this.sql.charAt(i) == '.')) {
                i++;
            }
            if (i < this.sql.length() && (this.sql.charAt(i) == 'e' || this.sql.charAt(i) == 'E')) {
                i++;
                if (i < this.sql.length() && (this.sql.charAt(i) == '+' || this.sql.charAt(i) == '-')) {
                    i++;
                }
                while (i < this.sql.length() && Character.isDigit(this.sql.charAt(i))) {
                    i++;
                }
            }
        } else {
            i++;
            for (String symbol : TWO_CHAR_SYMBOLS) {
                if (this.sql.startsWith(symbol, start)) {
                    i = start + 2;
                }
            }
        }
        this.peekedEnd = i;
        return new Token(type, this.sql.substring(start, i), "", "", false);
    }
}
