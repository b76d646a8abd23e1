package GalmeTo;

/**
 * (to be described)
 */
public class FormattedMessage {
    /**
     * Holds the text built so far.
     */
    private final StringBuilder buffer = new StringBuilder();

    /**
     * Gets the number of characters in the text.
     */
    public int length() {
        return this.buffer.length();
    }

    /**
     * Gets the text.
     */
    public String text() {
        return this.buffer.toString();
    }

    /**
     * Adds a piece to the end of the text.
     */
    public void append(String value) {
        this.buffer.append(value);
    }

    /**
     * Tells whether the text ends with the given piece.
     */
    public boolean endsWith(String value) {
        return text().endsWith(value);
    }

    /**
     * Tells whether the text is the same as the given value.
     */
    public boolean matches(String value) {
        return text().equals(value);
    }
}
