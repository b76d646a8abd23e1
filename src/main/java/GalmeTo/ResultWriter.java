package GalmeTo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Where the rows of a result reach the caller: each written row is kept as a map from column name
 * to value, in column order.
 */
public class ResultWriter {
    private final List<Map<String, String>> rows = new ArrayList<>();
    private List<String> header;
    private boolean writeHeader;
    private String[] columns = new String[0];

    /**
     * Sets whether the column names are taken as the header with the next row.
     */
    public void setWriteHeader(boolean writeHeader) {
        this.writeHeader = writeHeader;
    }

    /**
     * Sets the columns, each name mapped to its position in a row. A row has as many positions as
     * the largest index plus one; a position that no name takes is left out of the written row.
     */
    public void setColumnIndex(Map<String, Integer> columnIndex) {
        this.columns = new String[columnIndex.isEmpty() ? 0 : Collections.max(columnIndex.values()) + 1];
        for (Map.Entry<String, Integer> e : columnIndex.entrySet()) {
            this.columns[e.getValue()] = e.getKey();
        }
    }

    /**
     * Writes a row of values in column order. A row with more values than columns is refused.
     */
    public void writeRow(List<?> values) throws SqlException {
        if (values.size() > this.columns.length) {
            throw new SqlException("ResultWriter", "The row has " + values.size() + " values, but the result has " + this.columns.length + " columns.");
        }
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < this.columns.length; i++) {
            if (this.columns[i] != null) {
                row.put(this.columns[i], i < values.size() && values.get(i) != null ? values.get(i).toString() : null);
            }
        }
        if (this.writeHeader && this.header == null) {
            this.header = List.copyOf(row.keySet());
        }
        this.rows.add(row);
    }

    /**
     * Gets the column names taken as the header, or null before a row was written with the header
     * on.
     */
    public List<String> getHeader() {
        return this.header;
    }

    /**
     * Gets the rows written so far.
     */
    public List<Map<String, String>> getRows() {
        return this.rows;
    }
}
