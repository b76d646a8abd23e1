package GalmeTo;

/**
 * A key or trusted certificate added to a client. Its material is the content (a PKCS#12 or JKS blob,
 * or certificates in PEM or DER), else the file the uri names, else the client's own store. The alias,
 * or else the index, picks the entry within the material; the password opens it. An ipaddr or domain
 * limits the entry to that host or to the hosts ending in that domain. The issuer hash is kept for the
 * caller.
 */
class KeyEntry {
	final int index;
	final String uri;
	final String ipaddr;
	final String alias;
	final String password;
	final String domain;
	final byte[] content;
	final byte[] issuerHash;

	KeyEntry() {
		this(0, null, null, null, null, null, null, null);
	}

	KeyEntry(String uri) {
		this(0, uri, null, null, null, null, null, null);
	}

	KeyEntry(byte[] content) {
		this(0, null, null, null, null, null, content, null);
	}

	KeyEntry(int index, String ipaddr, String alias, String password) {
		this(index, null, ipaddr, alias, password, null, null, null);
	}

	KeyEntry(int index, String ipaddr, String alias, String password, String domain) {
		this(index, null, ipaddr, alias, password, domain, null, null);
	}

	KeyEntry(int index, String ipaddr, String alias, byte[] content) {
		this(index, null, ipaddr, alias, null, null, content, null);
	}

	KeyEntry(int index, byte[] content, String alias, String password) {
		this(index, null, null, alias, password, null, content, null);
	}

	KeyEntry(int index, byte[] content, String alias, String password, String domain) {
		this(index, null, null, alias, password, domain, content, null);
	}

	KeyEntry(int index, byte[] content, String alias, byte[] issuerHash) {
		this(index, null, null, alias, null, null, content, issuerHash);
	}

	private KeyEntry(int index, String uri, String ipaddr, String alias, String password, String domain, byte[] content, byte[] issuerHash) {
		this.index = index;
		this.uri = uri;
		this.ipaddr = ipaddr;
		this.alias = alias;
		this.password = password;
		this.domain = domain;
		this.content = content;
		this.issuerHash = issuerHash;
	}

	/**
	 * Tells whether the entry is for the given host.
	 */
	boolean isFor(String host) {
		return (this.ipaddr == null || this.ipaddr.isEmpty() || this.ipaddr.equalsIgnoreCase(host))
				&& (this.domain == null || this.domain.isEmpty() || host.toLowerCase().endsWith(this.domain.toLowerCase()));
	}
}
