/*
 * A Service that returns DataConnection objects and may fail with SqlException.
 */
package GalmeTo;

public interface ConnectionProvider extends Service {
    DataConnection getConnection() throws SqlException;
}
