package GalmeTo;

/**
 * A rule for one host: the port to use when the host name gives none, and the user and password to
 * answer its authentication with.
 */
class HostRule {
	final String host;
	final int port;
	final String user;
	final String password;

	/**
	 * Creates an empty rule that matches no host.
	 */
	HostRule() {
		this(null, 0);
	}

	/**
	 * Creates a rule giving a host its port.
	 */
	HostRule(String host, int port) {
		this(host, port, null, null);
	}

	/**
	 * Creates a rule giving a host its port and credentials.
	 */
	HostRule(String host, int port, String user, String password) {
		this.host = host;
		this.port = port;
		this.user = user;
		this.password = password;
	}
}
