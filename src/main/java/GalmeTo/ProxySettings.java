package GalmeTo;

/**
 * The proxy a client sends its requests through. It is used when enabled and its type is not 0 (NONE):
 * type 1 (TUNNEL) is an HTTP proxy, 2, 3 and 10 (SOCKS4, SOCKS5, SOCKS4A) a SOCKS proxy. The user and password
 * answer the proxy's authentication when the proxy-auth settings are not enabled.
 */
class ProxySettings {
	private boolean enabled;
	private int type;
	private String host;
	private int port;
	private String user;
	private String password;

	boolean isEnabled() {
		return this.enabled;
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	int getType() {
		return this.type;
	}

	void setType(int type) {
		this.type = type;
	}

	String getHost() {
		return this.host;
	}

	void setHost(String host) {
		this.host = host;
	}

	int getPort() {
		return this.port;
	}

	void setPort(int port) {
		this.port = port;
	}

	String getUser() {
		return this.user;
	}

	void setUser(String user) {
		this.user = user;
	}

	String getPassword() {
		return this.password;
	}

	void setPassword(String password) {
		this.password = password;
	}
}
