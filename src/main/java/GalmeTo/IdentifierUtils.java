package GalmeTo;

/**
 * Helpers for identifiers.
 */
public final class IdentifierUtils {
    private IdentifierUtils() {
    }

    /**
     * Gives the name as it goes between the quotes of the style: each closing quote in it is
     * doubled, so "a\"b" becomes "a\"\"b" for double quotes.
     */
    public static String toIdentifier(String name, QuoteStyle style) {
        String quote = style.closingQuote();
        return name == null || quote.isEmpty() ? name : name.replace(quote, quote + quote);
    }
}
