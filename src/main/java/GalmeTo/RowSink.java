package GalmeTo;

/**
 * Receives the rows of a result, one value at a time, after being set up with its context.
 */
public interface RowSink {
    /**
     * Sets the sink up for the given context and reads what it has to read.
     */
    void initialize(ReaderContext context) throws SqlException;

    /**
     * Adds the next value of the current row.
     */
    void addValue(String value);

    /**
     * Ends the current row.
     */
    void nextRow();
}
