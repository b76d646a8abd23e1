package GalmeTo;

/**
 * How a client authenticates to its proxy when enabled. The auth type names the one scheme answered
 * (0 BASIC, 1 DIGEST, 4 NTLM, 5 NEGOTIATE); mode 0 (AUTOMATIC) and 1 (ALWAYS) answer each challenge, 2 (NEVER)
 * none, 3 (TUNNEL) only those for HTTPS requests. A domain is put before the user, joined by a backslash.
 * The flags are kept for the caller.
 */
class ProxyAuthSettings {
	private int authType;
	private boolean enabled;
	private String user;
	private int flags;
	private String password;
	private int mode;
	private String domain;

	int getAuthType() {
		return this.authType;
	}

	void setAuthType(int authType) {
		this.authType = authType;
	}

	boolean isEnabled() {
		return this.enabled;
	}

	void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	String getUser() {
		return this.user;
	}

	void setUser(String user) {
		this.user = user;
	}

	int getFlags() {
		return this.flags;
	}

	void setFlags(int flags) {
		this.flags = flags;
	}

	String getPassword() {
		return this.password;
	}

	void setPassword(String password) {
		this.password = password;
	}

	int getMode() {
		return this.mode;
	}

	void setMode(int mode) {
		this.mode = mode;
	}

	String getDomain() {
		return this.domain;
	}

	void setDomain(String domain) {
		this.domain = domain;
	}
}
