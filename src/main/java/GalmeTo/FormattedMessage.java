package GalmeTo;

/**
 * A text put together from formatted pieces, such as a log entry of several lines.
 */
public class FormattedMessage {

    private final StringBuilder formatted = new StringBuilder();

    /**
     * Appends text formatted as String.format does and ends the line with CRLF unless the text already ends one.
     */
    public void addLine(String format, Object... args) {
        add(format, args);
        if (this.formatted.length() == 0 || this.formatted.charAt(this.formatted.length() - 1) != '\n') {
            this.formatted.append("\r\n");
        }
    }

    /**
     * Appends text formatted as String.format does.
     */
    public void add(String format, Object... args) {
        this.formatted.append(String.format(format, args));
    }

    /**
     * Gets the number of characters in the text.
     */
    public int length() {
        return this.formatted.length();
    }

    /**
     * Gets the text.
     */
    public String text() {
        return this.formatted.toString();
    }

    /**
     * Adds a piece to the end of the text.
     */
    public void append(String value) {
        this.formatted.append(value);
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
