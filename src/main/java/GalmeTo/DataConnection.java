package GalmeTo;

/**
 * A connection to a data source.
 */
public interface DataConnection {
}
