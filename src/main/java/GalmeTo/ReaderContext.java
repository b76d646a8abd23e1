package GalmeTo;

import java.util.Map;

/**
 * What a result reader works with: the connection under the attribute "connection", the values of
 * the query it reads (QueryExecutionId, OutputLocation) as further attributes, and the writer its
 * rows go to.
 */
public class ReaderContext {
    final ContextAttributes attributes = new ContextAttributes();
    private final AthenaConnection connection;
    private final ResultWriter writer;

    /**
     * Creates a context for reading on the connection into the writer.
     */
    public ReaderContext(AthenaConnection connection, ResultWriter writer) {
        this.connection = connection;
        this.writer = writer;
        this.attributes.put("connection", connection);
    }

    /**
     * Gets an attribute, or null when it is not set.
     */
    public Object getAttribute(String name) {
        return this.attributes.get(name);
    }

    /**
     * Gets an attribute as text, or else the connection property of that name (its default when
     * unset), or null when neither exists.
     */
    public String getString(String name) {
        Object value = this.attributes.get(name);
        return value != null ? value.toString() : this.connection.getProperty(name);
    }

    /**
     * Gets the properties set on the connection.
     */
    public Map<String, String> getProperties() {
        return this.connection.getProperties();
    }

    /**
     * Gets the writer rows are written to.
     */
    public ResultWriter createWriter() {
        return this.writer;
    }

    /**
     * Hands on the rows written so far. The writer keeps every row as it is written, so nothing is
     * held back here.
     */
    public void flush() throws SqlException {
    }
}
