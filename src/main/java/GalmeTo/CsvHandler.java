package GalmeTo;

/**
 * Parses comma-separated text handed in as runs of characters into values and rows for a sink.
 * A field in double quotes may hold commas and line breaks, and "" inside it stands for one quote.
 * Rows end at CR, LF or CRLF; blank lines give no row.
 */
public class CsvHandler {
    private final RowSink sink;
    private final StringBuilder field = new StringBuilder();
    private boolean inQuotes;
    private boolean quotePending;
    private boolean quoted;
    private boolean rowStarted;
    private boolean skipLineFeed;

    /**
     * Creates a parser that hands values and rows to the sink.
     */
    public CsvHandler(RowSink sink) {
        this.sink = sink;
    }

    /**
     * Parses the next run of characters. A field or row left open at the end waits for the next
     * run.
     */
    public void characters(char[] chars, int offset, int count) {
        for (int i = offset; i < offset + count; i++) {
            char c = chars[i];
            boolean afterCarriageReturn = this.skipLineFeed;
            this.skipLineFeed = false;
            if (this.inQuotes) {
                if (this.quotePending) {
                    this.quotePending = false;
                    if (c == '"') {
                        this.field.append('"');
                        continue;
                    }
                    this.inQuotes = false;
                } else {
                    if (c == '"') {
                        this.quotePending = true;
                    } else {
                        this.field.append(c);
                    }
                    continue;
                }
            }
            if (c == ',') {
                endField();
            } else if (c == '\r') {
                endRow();
                this.skipLineFeed = true;
            } else if (c == '\n') {
                if (!afterCarriageReturn) {
                    endRow();
                }
            } else if (c == '"' && this.field.length() == 0 && !this.quoted) {
                this.inQuotes = true;
                this.quoted = true;
            } else {
                this.field.append(c);
            }
        }
    }

    /**
     * Ends the text: a last row without a line break is handed on. Fails when a quoted field is
     * still open.
     */
    public void finish() throws Exception {
        if (this.inQuotes && !this.quotePending) {
            throw new Exception("The CSV text ends inside a quoted field.");
        }
        this.inQuotes = false;
        this.quotePending = false;
        endRow();
    }

    private void endField() {
        this.sink.addValue(this.field.toString());
        this.field.setLength(0);
        this.quoted = false;
        this.rowStarted = true;
    }

    private void endRow() {
        if (!this.rowStarted && this.field.length() == 0 && !this.quoted) {
            return;
        }
        endField();
        this.rowStarted = false;
        this.sink.nextRow();
    }
}
