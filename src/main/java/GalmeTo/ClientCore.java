package GalmeTo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Authenticator;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.locks.ReentrantLock;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The client behind ClientSettingsFacade: it holds the settings and runs the session actions as an
 * HTTP(S) client against the host the host name names ("host", "host:port" or a URL, plain HTTP when
 * no scheme is given). Each request goes through the proxy, answers the authentication of the auth
 * type, carries the enabled headers and the session cookies, waits up to the timeout, and for HTTPS
 * uses the key and trust stores with the keys and trusted keys added. open GETs the root;
 * beginSession, endSession, abortSession, commit, rollback and flush POST to /begin, /end, /abort,
 * /commit, /rollback and /flush; sendFile PUTs a file to /its-name and receiveFile GETs it; a command
 * is a method and a path ("GET /status"), or a method, a path and a query string. An answer of 400 or
 * above raises onMessage and throws SmimeException with the status as its code. Actions run one at a
 * time per context object.
 */
class ClientCore {
	private static final String[] SCHEMES = { "basic", "digest", null, null, "ntlm", "negotiate", null, null };
	private static final char[] KEY_PASSWORD = "client".toCharArray();
	private static final ReentrantLock SOCKS = new ReentrantLock();

	static {
		// The JDK reads this once, when its HTTP client first loads; at its default, Basic never answers a tunnel's proxy.
		if (System.getProperty("jdk.http.auth.tunneling.disabledSchemes") == null) {
			System.setProperty("jdk.http.auth.tunneling.disabledSchemes", "");
		}
	}

	/**
	 * Set while the facade applies its defaults.
	 */
	boolean initializing;

	private final ClientEventSink sink;
	private final Object context;
	private boolean optionFlag;
	private int authType;
	private String proxyExceptions;
	private int timeout;
	private String hostName;
	private String userName;
	private final Vector<HeaderEntry> headers = new Vector<>();
	final List<CertificateEntry> certificates = new ArrayList<>();
	final List<HostRule> hostRules = new ArrayList<>();
	final List<KeyEntry> keys = new ArrayList<>();
	final List<KeyEntry> trustedKeys = new ArrayList<>();
	private final ProxySettings proxy = new ProxySettings();
	private final ProxyAuthSettings proxyAuth = new ProxyAuthSettings();
	private final StoreSettings keyStore = new StoreSettings();
	private final StoreSettings trustStore = new StoreSettings();
	private final StoreSettings signingStore = new StoreSettings();
	private final Map<String, Map<String, String>> sections = new LinkedHashMap<>();
	private final Map<String, String> options = new LinkedHashMap<>();
	private final CookieManager cookies = new CookieManager();
	private final Set<Authenticator.RequestorType> answered = EnumSet.noneOf(Authenticator.RequestorType.class);
	private final Authenticator authenticator = new Authenticator() {
		@Override
		protected PasswordAuthentication getPasswordAuthentication() {
			// The host's and the proxy's challenges are each answered once a request, so refused credentials end in the refusal.
			return answered.add(getRequestorType()) ? credentials(getRequestorType(), getRequestingScheme(), getRequestingHost(), getRequestingPort(), getRequestingURL()) : null;
		}
	};
	private HttpURLConnection connection;
	private byte[] response;

	/**
	 * Creates a core raising its events through the sink; actions are run one at a time per context.
	 */
	ClientCore(ClientEventSink sink, Object context) {
		this.sink = sink;
		this.context = context;
	}

	void setOptionFlag(boolean optionFlag) {
		this.optionFlag = optionFlag;
	}

	int getAuthType() {
		return this.authType;
	}

	void setAuthType(int authType) {
		this.authType = authType;
	}

	String getProxyExceptions() {
		return this.proxyExceptions;
	}

	/**
	 * Hosts reached without the proxy, split by ';', ',' or blanks, as wildcard patterns of StringUtil.matches.
	 */
	void setProxyExceptions(String proxyExceptions) {
		this.proxyExceptions = proxyExceptions;
	}

	int getTimeout() {
		return this.timeout;
	}

	/**
	 * The connect and read timeout in seconds, 0 for none; the stores take it for their addresses.
	 */
	void setTimeout(int timeout) {
		this.timeout = timeout;
		this.keyStore.setTimeout(timeout);
		this.trustStore.setTimeout(timeout);
		this.signingStore.setTimeout(timeout);
	}

	String getHostName() {
		return this.hostName;
	}

	void setHostName(String hostName) {
		this.hostName = hostName;
	}

	String getUserName() {
		return this.userName;
	}

	/**
	 * The user answering the host's authentication when no host rule gives one; its password is empty.
	 */
	void setUserName(String userName) {
		this.userName = userName;
	}

	boolean isSslEnabled() {
		return this.hostName != null && this.hostName.trim().toLowerCase().startsWith("https://");
	}

	Vector<HeaderEntry> getHeaders() {
		return this.headers;
	}

	/**
	 * Adds a certificate entry, or clears the list when given null.
	 */
	void setCertificate(CertificateEntry entry) {
		add(this.certificates, entry);
	}

	/**
	 * Adds a host rule, or clears the list when given null.
	 */
	void setHostRule(HostRule rule) {
		add(this.hostRules, rule);
	}

	/**
	 * Adds a client key, or clears the list when given null.
	 */
	void setKey(KeyEntry key) {
		add(this.keys, key);
	}

	/**
	 * Adds a trusted key, or clears the list when given null.
	 */
	void setTrustedKey(KeyEntry key) {
		add(this.trustedKeys, key);
	}

	private static <T> void add(List<T> list, T entry) {
		if (entry == null) {
			list.clear();
		} else {
			list.add(entry);
		}
	}

	ProxySettings getProxy() {
		return this.proxy;
	}

	ProxyAuthSettings getProxyAuth() {
		return this.proxyAuth;
	}

	StoreSettings getKeyStore() {
		return this.keyStore;
	}

	StoreSettings getTrustStore() {
		return this.trustStore;
	}

	StoreSettings getSigningStore() {
		return this.signingStore;
	}

	/**
	 * Settings and entries are one store. A key "section.name" lies in that section, a key without a
	 * dot in the section "".
	 */
	String getSetting(String key, String defaultValue) {
		String value = getEntryValue(key);
		return value == null ? defaultValue : value;
	}

	void setSetting(String key, String value) {
		setEntry(key, value);
	}

	void addSetting(String key, int value) {
		setEntry(key, String.valueOf(value));
	}

	/**
	 * Sets the value and keeps the options as the key's option.
	 */
	void addSetting(String key, String value, int options) {
		setEntry(key, value);
		setOption(key, String.valueOf(options));
	}

	/**
	 * Sets the value, or keeps the key with no value when isNull is set.
	 */
	void addSettingFlag(String key, String value, boolean isNull) {
		setEntry(key, isNull ? null : value);
	}

	String getEntryValue(String key) {
		Map<String, String> section = this.sections.get(section(key));
		return section == null ? null : section.get(name(key));
	}

	void setEntry(String key, String value) {
		this.sections.computeIfAbsent(section(key), s -> new LinkedHashMap<>()).put(name(key), value);
	}

	void removeEntry(String key) {
		Map<String, String> section = this.sections.get(section(key));
		if (section != null) {
			section.remove(name(key));
		}
	}

	void deleteEntry(String key) {
		removeEntry(key);
	}

	void removeSection(String name) {
		this.sections.remove(name);
	}

	private static String section(String key) {
		int dot = key.indexOf('.');
		return dot < 0 ? "" : key.substring(0, dot);
	}

	private static String name(String key) {
		return key.substring(key.indexOf('.') + 1);
	}

	/**
	 * Reads an INI file: "[section]" lines, "name=value" lines, and ';' or '#' comment lines.
	 */
	void loadFile(String filePath) {
		try (BufferedReader reader = Files.newBufferedReader(Path.of(filePath))) {
			String section = "";
			for (String line; (line = reader.readLine()) != null;) {
				line = line.trim();
				int equals = line.indexOf('=');
				if (line.startsWith("[") && line.endsWith("]")) {
					section = line.substring(1, line.length() - 1).trim();
				} else if (equals > 0 && !line.startsWith(";") && !line.startsWith("#")) {
					this.sections.computeIfAbsent(section, s -> new LinkedHashMap<>()).put(line.substring(0, equals).trim(), line.substring(equals + 1).trim());
				}
			}
		} catch (IOException e) {
			throw new SmimeException(e);
		}
	}

	void setOption(String key, String value) {
		this.options.put(key, value);
	}

	String getOption(String key) {
		return this.options.get(key);
	}

	/**
	 * Drops every setting, entry and option.
	 */
	void resetSettings() {
		this.sections.clear();
		this.options.clear();
	}

	/**
	 * GETs the root of the host and reports the connection and the server.
	 */
	void open() {
		HttpURLConnection done = request("open", "GET", "/", null, null);
		URL url = done.getURL();
		String ip = connectionInfo("Connected", url);
		this.sink.onServerInfo(done.getHeaderField(0), this.hostName, ip, done.getHeaderField("Server"), url.getPort() < 0 ? url.getDefaultPort() : url.getPort());
	}

	private String connectionInfo(String text, URL url) {
		try {
			InetAddress address = InetAddress.getByName(url.getHost());
			this.sink.onConnectionInfo(text, this.hostName, address.getHostAddress(), address instanceof Inet6Address, url.toString());
			return address.getHostAddress();
		} catch (IOException e) {
			throw new SmimeException(e);
		}
	}

	/**
	 * Closes the connection and forgets the session cookies.
	 */
	void disconnect() {
		HttpURLConnection last = this.connection;
		release();
		if (last != null) {
			connectionInfo("Disconnected", last.getURL());
		}
	}

	void reconnect() {
		disconnect();
		open();
	}

	void beginSession() {
		request("beginSession", "POST", "/begin", null, null);
	}

	void endSession() {
		request("endSession", "POST", "/end", null, null);
	}

	void abortSession() {
		request("abortSession", "POST", "/abort", null, null);
	}

	void commit() {
		request("commit", "POST", "/commit", null, null);
	}

	void rollback() {
		request("rollback", "POST", "/rollback", null, null);
	}

	void flush() {
		request("flush", "POST", "/flush", null, null);
	}

	/**
	 * Sends a command line: a method, then a path (the root when none is given).
	 */
	void sendCommand(String command) {
		String[] parts = command.trim().split("\\s+", 2);
		request("sendCommand", parts[0], parts.length > 1 ? parts[1] : "/", null, null);
	}

	void sendCommandWithArgs(String command, String commandArg, String commandOpts) {
		request("sendCommandWithArgs", command, target(commandArg, commandOpts), null, null);
	}

	/**
	 * Sends the command like sendCommandWithArgs and gives back the response text.
	 */
	String executeCommand(String command, String commandArg, String commandOpts) {
		request("executeCommand", command, target(commandArg, commandOpts), null, null);
		return new String(this.response, StandardCharsets.UTF_8);
	}

	private static String target(String commandArg, String commandOpts) {
		String path = commandArg == null || commandArg.isEmpty() ? "/" : commandArg;
		return commandOpts == null || commandOpts.isEmpty() ? path : path + "?" + commandOpts;
	}

	void sendFile(String filePath) {
		request("sendFile", "PUT", "/" + Path.of(filePath).getFileName(), Path.of(filePath), null);
	}

	void receiveFile(String filePath) {
		request("receiveFile", "GET", "/" + Path.of(filePath).getFileName(), null, Path.of(filePath));
	}

	/**
	 * Closes the connection and forgets the session cookies, raising no event.
	 */
	void release() {
		if (this.connection != null) {
			this.connection.disconnect();
			this.connection = null;
		}
		this.cookies.getCookieStore().removeAll();
	}

	/**
	 * Sends one request, raising onCommand, onProgress while a file moves, onResponse (not for a
	 * download) and onResult, and onMessage before it throws for a status of 400 or above.
	 */
	private HttpURLConnection request(String action, String method, String path, Path upload, Path download) {
		synchronized (this.context) {
			this.sink.onCommand(method + " " + path, this.hostName);
			this.answered.clear();
			Runnable restore = null;
			try {
				URI uri = address(path);
				Proxy proxy = proxy(uri.getHost());
				URL url = uri.toURL();
				restore = proxy.type() == Proxy.Type.SOCKS ? socks(url) : null;
				HttpURLConnection conn = (HttpURLConnection) url.openConnection(proxy);
				this.connection = conn;
				conn.setRequestMethod(method);
				conn.setConnectTimeout(this.timeout * 1000);
				conn.setReadTimeout(this.timeout * 1000);
				conn.setUseCaches(false);
				conn.setAuthenticator(this.authenticator);
				if (conn instanceof HttpsURLConnection) {
					((HttpsURLConnection) conn).setSSLSocketFactory(tls(uri.getHost()).getSocketFactory());
				}
				for (HeaderEntry header : this.headers) {
					if (header.isEnabled() && header.getName() != null && !header.getName().isEmpty()) {
						conn.addRequestProperty(header.getName(), header.getValue() == null ? "" : header.getValue());
					}
				}
				this.cookies.get(uri, Map.of()).forEach((name, values) -> values.forEach(value -> conn.addRequestProperty(name, value)));
				PasswordAuthentication basic = this.authType == ClientSettingsFacade.AUTH_BASIC ? credentials(Authenticator.RequestorType.SERVER, "basic", uri.getHost(), uri.getPort(), null) : null;
				if (basic != null) {
					conn.setRequestProperty("Authorization", "Basic " + Base64.getEncoder().encodeToString(
							(basic.getUserName() + ":" + new String(basic.getPassword())).getBytes(StandardCharsets.UTF_8)));
				}
				String name = upload != null ? upload.getFileName().toString() : download != null ? download.getFileName().toString() : null;
				if (upload != null) {
					long size = Files.size(upload);
					conn.setDoOutput(true);
					conn.setFixedLengthStreamingMode(size);
					try (InputStream in = Files.newInputStream(upload); OutputStream out = conn.getOutputStream()) {
						copy(in, out, size, "Sending " + name, "up", name);
					}
				}
				int status = conn.getResponseCode();
				this.cookies.put(uri, conn.getHeaderFields());
				InputStream body = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
				this.response = new byte[0];
				if (body != null) {
					try (InputStream in = body) {
						if (download != null && status < 300) {
							try (OutputStream out = Files.newOutputStream(download)) {
								copy(in, out, conn.getContentLengthLong(), "Receiving " + name, "down", name);
							}
						} else {
							this.response = in.readAllBytes();
						}
					}
				}
				String text = new String(this.response, StandardCharsets.UTF_8);
				if (download == null || status >= 300) {
					this.sink.onResponse(text);
				}
				this.sink.onResult(status, action);
				if (status >= 400) {
					this.sink.onMessage(String.valueOf(status), conn.getResponseMessage(), text, action);
					throw new SmimeException(status, "The host answered " + action + " with " + conn.getHeaderField(0));
				}
				return conn;
			} catch (IOException | GeneralSecurityException | URISyntaxException | IllegalArgumentException e) {
				throw new SmimeException(e);
			} finally {
				if (restore != null) {
					restore.run();
				}
			}
		}
	}

	/**
	 * Readies the JDK's SOCKS client for the proxy until the returned action puts things back. It takes
	 * its version from socksProxyVersion (4 for SOCKS4 and SOCKS4A) and its login from the default
	 * Authenticator, so both are set for the request, one request at a time.
	 */
	private Runnable socks(URL url) {
		SOCKS.lock();
		String version = System.getProperty("socksProxyVersion");
		Authenticator previous = Authenticator.getDefault();
		System.setProperty("socksProxyVersion", this.proxy.getType() == 3 ? "5" : "4");
		Authenticator.setDefault(new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				return "SOCKS5".equals(getRequestingProtocol()) ? credentials(Authenticator.RequestorType.PROXY, "basic", getRequestingHost(), getRequestingPort(), url) : null;
			}
		});
		return () -> {
			Authenticator.setDefault(previous);
			if (version == null) {
				System.clearProperty("socksProxyVersion");
			} else {
				System.setProperty("socksProxyVersion", version);
			}
			SOCKS.unlock();
		};
	}

	private void copy(InputStream in, OutputStream out, long total, String text, String hint, String name) throws IOException {
		byte[] buffer = new byte[8192];
		long done = 0;
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
			done += n;
			this.sink.onProgress(text, 0, total > 0 ? (int) (done * 100 / total) : -1, hint, name, null, String.valueOf(done), 0, null);
		}
	}

	/**
	 * The address of a path on the host. A host rule gives the port when the host name has none.
	 */
	private URI address(String path) throws URISyntaxException {
		String host = this.hostName == null ? "" : this.hostName.trim();
		if (host.isEmpty()) {
			throw new SmimeException("The host name is not set.");
		}
		URI base = new URI(host.contains("://") ? host : "http://" + host);
		String authority = base.getRawAuthority();
		HostRule rule = base.getPort() < 0 ? rule(base.getHost(), -1) : null;
		if (rule != null && rule.port > 0) {
			authority += ":" + rule.port;
		}
		String root = base.getRawPath() == null ? "" : base.getRawPath().replaceAll("/+$", "");
		return new URI(base.getScheme() + "://" + authority + root + (path.startsWith("/") ? path : "/" + path));
	}

	private HostRule rule(String host, int port) {
		for (HostRule rule : this.hostRules) {
			if (rule.host != null && rule.host.equalsIgnoreCase(host) && (port < 0 || rule.port <= 0 || rule.port == port)) {
				return rule;
			}
		}
		return null;
	}

	private Proxy proxy(String host) {
		if (!this.proxy.isEnabled() || this.proxy.getType() == 0 || this.proxy.getHost() == null || this.proxy.getHost().isEmpty()) {
			return Proxy.NO_PROXY;
		}
		for (String exception : (this.proxyExceptions == null ? "" : this.proxyExceptions).split("[;,\\s]+")) {
			if (!exception.isEmpty() && StringUtil.matches(host, exception)) {
				return Proxy.NO_PROXY;
			}
		}
		return new Proxy(this.proxy.getType() == 1 ? Proxy.Type.HTTP : Proxy.Type.SOCKS, new InetSocketAddress(this.proxy.getHost(), this.proxy.getPort()));
	}

	/**
	 * The credentials answering a challenge of the given scheme, or null when the auth type is another.
	 * The host's come from its host rule, else the user name; the proxy's from the proxy-auth settings
	 * when enabled, else the proxy settings.
	 */
	private PasswordAuthentication credentials(Authenticator.RequestorType type, String scheme, String host, int port, URL url) {
		String user;
		String password;
		if (type == Authenticator.RequestorType.PROXY) {
			if (!this.proxyAuth.isEnabled()) {
				user = this.proxy.getUser();
				password = this.proxy.getPassword();
			} else if (!answers(this.proxyAuth.getAuthType(), scheme) || this.proxyAuth.getMode() == 2
					|| this.proxyAuth.getMode() == 3 && (url == null || !"https".equalsIgnoreCase(url.getProtocol()))) {
				return null;
			} else {
				String domain = this.proxyAuth.getDomain();
				user = (domain == null || domain.isEmpty() ? "" : domain + "\\") + this.proxyAuth.getUser();
				password = this.proxyAuth.getPassword();
			}
		} else {
			if (!answers(this.authType, scheme)) {
				return null;
			}
			HostRule rule = rule(host, port);
			user = rule != null && rule.user != null ? rule.user : this.userName;
			password = rule != null && rule.password != null ? rule.password : "";
		}
		return user == null || user.isEmpty() ? null : new PasswordAuthentication(user, (password == null ? "" : password).toCharArray());
	}

	private static boolean answers(int type, String scheme) {
		return type >= 0 && type < SCHEMES.length && SCHEMES[type] != null
				&& (SCHEMES[type].equalsIgnoreCase(scheme) || type == ClientSettingsFacade.AUTH_NEGOTIATE && "kerberos".equalsIgnoreCase(scheme));
	}

	/**
	 * The TLS context for a host: the key store and the keys for it, and the trust store and the trusted
	 * keys for it (the JVM's CA certificates when there are none). A server certificate is reported by
	 * onCertificate; one not trusted is offered to onCertificateCheck, which may accept it.
	 */
	private SSLContext tls(String host) throws IOException, GeneralSecurityException {
		KeyStore own = KeyStore.getInstance("PKCS12");
		own.load(null, null);
		collect(this.keyStore, this.keys, host, own, true);
		KeyStore trusted = KeyStore.getInstance("PKCS12");
		trusted.load(null, null);
		collect(this.trustStore, this.trustedKeys, host, trusted, false);
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(own, KEY_PASSWORD);
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(trusted.size() > 0 ? trusted : null);
		X509TrustManager trust = (X509TrustManager) trustManagers.getTrustManagers()[0];
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keyManagers.getKeyManagers(), new TrustManager[] { new X509TrustManager() {
			@Override
			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				trust.checkClientTrusted(chain, authType);
			}

			@Override
			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
				checkServer(trust, chain, authType);
			}

			@Override
			public X509Certificate[] getAcceptedIssuers() {
				return trust.getAcceptedIssuers();
			}
		} }, null);
		return context;
	}

	private void checkServer(X509TrustManager trust, X509Certificate[] chain, String authType) throws CertificateException {
		X509Certificate cert = chain[0];
		String subject = cert.getSubjectX500Principal().getName();
		try {
			this.sink.onCertificate(cert.getSerialNumber().toString(16), ByteUtil.toHex(DigestFactory.digest("MD5", cert.getEncoded())),
					cert.getPublicKey().getAlgorithm(), subject, "Server certificate");
		} catch (GeneralSecurityException e) {
			throw new CertificateException(e);
		}
		try {
			trust.checkServerTrusted(chain, authType);
		} catch (CertificateException e) {
			boolean[] accept = { false };
			this.sink.onCertificateCheck(cert.getEncoded(), subject, e.getMessage(), cert.getIssuerX500Principal().getName(), accept);
			if (!accept[0]) {
				throw e;
			}
		}
	}

	/**
	 * Copies into target the entries of a store and of the key entries for the host: key entries when
	 * keys is set, certificates otherwise.
	 */
	private static void collect(StoreSettings store, List<KeyEntry> entries, String host, KeyStore target, boolean keys) throws IOException, GeneralSecurityException {
		KeyStore own = store.load();
		if (own != null) {
			copy(own, null, -1, store.getPassword(), target, keys);
		}
		for (KeyEntry entry : entries) {
			if (!entry.isFor(host)) {
				continue;
			}
			KeyStore from;
			if (entry.content != null) {
				from = StoreSettings.read(entry.content, 99, entry.password);
			} else if (entry.uri != null && !entry.uri.isEmpty()) {
				Path path = entry.uri.startsWith("file:") ? Path.of(URI.create(entry.uri)) : Path.of(entry.uri);
				from = StoreSettings.read(Files.readAllBytes(path), 99, entry.password);
			} else {
				from = own;
			}
			if (from != null) {
				copy(from, entry.alias, entry.index, entry.password != null || from != own ? entry.password : store.getPassword(), target, keys);
			}
		}
	}

	/**
	 * Copies the key entries of a store (keys set) or its certificates: the one the alias names, else
	 * the one at the index among them, or all of them when the index is negative.
	 */
	private static void copy(KeyStore from, String alias, int index, String password, KeyStore target, boolean keys) throws GeneralSecurityException {
		int at = -1;
		for (String name : Collections.list(from.aliases())) {
			if (keys ? !from.isKeyEntry(name) : from.getCertificate(name) == null) {
				continue;
			}
			at++;
			if (alias != null && !alias.isEmpty() ? !alias.equalsIgnoreCase(name) : index >= 0 && at != index) {
				continue;
			}
			if (keys) {
				target.setKeyEntry("key" + target.size(), from.getKey(name, password == null ? new char[0] : password.toCharArray()), KEY_PASSWORD, from.getCertificateChain(name));
			} else {
				target.setCertificateEntry("cert" + target.size(), from.getCertificate(name));
			}
		}
	}
}
