package GalmeTo;

/**
 * A connection to Athena. Its property defaults come from AthenaConnectionPropertyList; the log
 * level is the Verbosity property and the log goes to the file named by Logfile.
 */
public class AthenaConnection extends ProviderConnection {
    private final ConnectionLogger logger;

    /**
     * Opens the connection from a "Key=Value;Key=Value" connection string.
     */
    public AthenaConnection(String connectionString) {
        super(connectionString, new AthenaConnectionPropertyList());
        this.logger = new ConnectionLogger(getProperty("Logfile"), getLogLevel());
    }

    /**
     * Gets the log level, the Verbosity property.
     */
    public int getLogLevel() {
        return getIntProperty("Verbosity", 1);
    }

    /**
     * Gets the logger of this connection.
     */
    public ConnectionLogger getLogger() {
        return this.logger;
    }
}
