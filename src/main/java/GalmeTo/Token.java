package GalmeTo;

/**
 * A token of SQL text. A quoted token holds its text without the quotes in value and the
 * quote characters in prefix and suffix.
 */
public class Token {
    public final TokenType type;
    public final String value;
    public final String prefix;
    public final String suffix;
    public final boolean quoted;

    /**
     * Creates a token.
     */
    public Token(TokenType type, String value, String prefix, String suffix, boolean quoted) {
        this.type = type;
        this.value = value;
        this.prefix = prefix;
        this.suffix = suffix;
        this.quoted = quoted;
    }

    /**
     * Whether the token is unquoted and its text is the given text, ignoring case.
     */
    public boolean matches(String text) {
        return !this.quoted && this.value.equalsIgnoreCase(text);
    }
}
