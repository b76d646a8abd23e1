package GalmeTo;

/**
 * How identifiers are quoted: a format in which "%s" stands for the name, such as "\"%s\"".
 */
public class QuoteStyle {
    /**
     * Wraps names in double quotes, as PostgreSQL and standard SQL do.
     */
    public static final QuoteStyle DOUBLE_QUOTE = new QuoteStyle("\"%s\"", "@{0}", true, false, false, false, false, true);

    private final String format;

    /**
     * Creates a style from its format and the form of a named parameter ("{0}" standing for the
     * name). The six flags tell the code that declares the style about it; quote and toIdentifier
     * read none of them.
     */
    public QuoteStyle(String format, String parameterFormat, boolean flag1, boolean flag2, boolean flag3,
            boolean flag4, boolean flag5, boolean flag6) {
        this.format = format;
    }

    /**
     * Wraps the name in the quotes of this style.
     */
    public String quote(String name) {
        return String.format(this.format, name);
    }

    /**
     * Gets the closing quote, the text that follows the name in the format.
     */
    String closingQuote() {
        return this.format.substring(this.format.indexOf("%s") + 2);
    }
}
