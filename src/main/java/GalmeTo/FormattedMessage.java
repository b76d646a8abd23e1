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
     * Gets the text put together.
     */
    public String build() {
        return this.formatted.toString();
    }
}
