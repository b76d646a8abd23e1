/*
 * Defines only string key names for listener, SSL, keep-alive, timeout and limit settings, with no
 * defaults or parsing.
 */
package GalmeTo;

public class ConfigKeys {
    public static final String LISTENING_PORT = "ListeningPort";
    public static final String SSL_CERT = "SSLCert";
    public static final String SSL_AUTHENTICATE_CLIENTS = "SSLAuthenticateClients";
    public static final String KEEP_ALIVE = "KeepAlive";
    public static final String KEEP_ALIVE_TIME = "KeepAliveTime";
    public static final String KEEP_ALIVE_INTERVAL = "KeepAliveInterval";
    public static final String SESSION_TIMEOUT = "SessionTimeout";
    public static final String IDLE_TCP_TIMEOUT = "IdleTcpTimeout";
    public static final String MAX_CONNECTIONS = "MaxConnections";
    public static final String MAX_THREADS = "MaxThreads";

    /**
     * These keys are lowercase with underscores, while the ones above are PascalCase. Any
     * case-sensitive lookup must use each spelling exactly as given.
     */
    public static final String MAX_SESSIONS = "max_sessions";
    public static final String MAX_USERS = "max_users";
    public static final String MAX_DATABASES = "max_databases";
    public static final String REQUIRE_SSL = "require_ssl";
    public static final String ENABLE_SSL = "enable_ssl";
    public static final String ALLOWED_IP_ADDRESSES = "allowed_ipaddresses";
    public static final String DYNAMIC_IP_BLOCKING = "DynamicIPBlocking";
    public static final String OUT_BUFFER_SIZE = "OutBufferSize";
    public static final String SSL_CIPHER_SUITES = "SslCipherSuites";
    public static final String SSL_PROTOCOLS = "SslProtocols";
}
