/*
 * Drives ClientSettingsFacade end to end against in-process HTTP and HTTPS servers and small
 * hand-written proxies on loopback. The servers record each request as method, path, X-App header
 * and Cookie, a dynamic-proxy listener records every callback as its name and arguments, and tests
 * compare both lists with what the facade should have sent and reported. Other tests cover enum
 * conversion by number and name, the header list, key lists, store bytes and the settings store.
 * Errors reach the test as ClientRuntimeException wrapping a SmimeException, which cause unwraps
 * for its code and message.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ClientSettingsFacadeTest {
	/**
	 * JUnit gives each test a fresh directory for ini files, uploads and downloads.
	 */
	@TempDir
	Path dir;
	private HttpServer server;
	private String host;
	/**
	 * requests and files are filled by server handler threads, events by listener calls, and the
	 * test reads them after each facade call returns.
	 */
	private final List<String> requests = new ArrayList<>();
	private final Map<String, byte[]> files = new HashMap<>();
	private final List<String> events = new ArrayList<>();
	/**
	 * The answer the listener writes for onCertificateCheck; tests set it to true to accept a
	 * server certificate that is not trusted.
	 */
	private boolean accept;

	/**
	 * Implements every ClientListener method: onCertificateCheck writes accept into its fifth
	 * argument, a one-element boolean array, and each call is logged as the method name plus its
	 * deep-printed arguments.
	 */
	private final ClientListener listener = (ClientListener) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class<?>[] { ClientListener.class }, (proxy, method, args) -> {
				if (method.getName().equals("onCertificateCheck")) {
					((boolean[]) args[4])[0] = this.accept;
				}
				this.events.add(method.getName() + Arrays.deepToString(args));
				return null;
			});

	@BeforeEach
	void start() throws Exception {
		this.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		serve(this.server);
		this.server.start();
		this.host = "127.0.0.1:" + this.server.getAddress().getPort();
	}

	@AfterEach
	void stop() {
		this.server.stop(0);
	}

	/**
	 * Installs the same handlers on the HTTP and HTTPS servers: the root echoes "ok " plus the
	 * path, answers 404 for /missing, sets a sid=42 cookie on /begin, stores PUT bodies by path
	 * and returns a stored body on later requests to that path.
	 */
	private void serve(HttpServer on) {
		on.createContext("/", ex -> {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().toString();
			// Logged before answering, with "null" for a missing X-App or Cookie header, which the
			// expected lists rely on.
			this.requests.add(ex.getRequestMethod() + " " + path + " " + ex.getRequestHeaders().getFirst("X-App") + " " + ex.getRequestHeaders().getFirst("Cookie"));
			byte[] answer = ("ok " + path).getBytes();
			int status = path.equals("/missing") ? 404 : 200;
			if (path.equals("/begin")) {
				ex.getResponseHeaders().add("Set-Cookie", "sid=42; Path=/");
			} else if (ex.getRequestMethod().equals("PUT")) {
				this.files.put(path, body);
			} else if (this.files.containsKey(path)) {
				answer = this.files.get(path);
			}
			ex.getResponseHeaders().add("Server", "test");
			// The length is taken from answer because a stored file body can replace the echo.
			ex.sendResponseHeaders(status, answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		// /refuse always answers 401 with the 7-byte body "refused", asking for Digest when the
		// query is digest and Basic otherwise, and logs whether Authorization was present.
		on.createContext("/refuse", ex -> {
			this.requests.add("refuse " + ex.getRequestHeaders().containsKey("Authorization"));
			ex.getResponseHeaders().add("WWW-Authenticate", ex.getRequestURI().getQuery().equals("digest") ? "Digest realm=\"r\", nonce=\"n\"" : "Basic realm=\"r\"");
			ex.sendResponseHeaders(401, 7);
			ex.getResponseBody().write("refused".getBytes());
			ex.close();
		});
		on.createContext("/secure", ex -> {
			ex.sendResponseHeaders(200, -1);
			ex.close();
		}).setAuthenticator(new BasicAuthenticator("r") {
			@Override
			public boolean checkCredentials(String user, String password) {
				return user.equals("ann") && password.equals("pw");
			}
		});
	}

	private interface Handshake {
		/**
		 * Reads a client's proxy request and answers it; gives the address to relay to, or null to close.
		 */
		InetSocketAddress open(DataInputStream in, OutputStream out) throws IOException;
	}

	/**
	 * A proxy on an ephemeral port that relays each connection once the handshake has answered it.
	 */
	private static ServerSocket proxy(Handshake handshake) throws IOException {
		// Bound to loopback on a free port; the accept loop runs on one daemon thread and each
		// accepted connection on another.
		ServerSocket proxy = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
		daemon(() -> {
			while (!proxy.isClosed()) {
				Socket client = proxy.accept();
				daemon(() -> {
					try (Socket c = client) {
						// When the handshake returns an address, a further daemon thread copies
						// server to client while this thread copies client to server; when that
						// copy ends, both sockets close.
						InetSocketAddress to = handshake.open(new DataInputStream(c.getInputStream()), c.getOutputStream());
						if (to != null) {
							try (Socket server = new Socket(to.getAddress(), to.getPort())) {
								daemon(() -> server.getInputStream().transferTo(c.getOutputStream()));
								c.getInputStream().transferTo(server.getOutputStream());
							}
						}
					}
				});
			}
		});
		return proxy;
	}

	/**
	 * Like Runnable but allowed to throw IOException, which daemon catches.
	 */
	private interface Work {
		void run() throws IOException;
	}

	/**
	 * Daemon threads keep a blocked accept or copy from holding the JVM open; an IOException only
	 * ends the thread because it means a socket closed.
	 */
	private static void daemon(Work work) {
		Thread thread = new Thread(() -> {
			try {
				work.run();
			} catch (IOException e) {
				// the connection or the proxy closed
			}
		});
		thread.setDaemon(true);
		thread.start();
	}

	/**
	 * Reads the private session field by reflection so tests can inspect the ClientCore lists the
	 * facade fills.
	 */
	private static ClientCore core(ClientSettingsFacade facade) throws ReflectiveOperationException {
		Field field = ClientSettingsFacade.class.getDeclaredField("session");
		field.setAccessible(true);
		return (ClientCore) field.get(facade);
	}

	/**
	 * Asserts that action throws ClientRuntimeException whose cause is a SmimeException and
	 * returns that cause for code and message checks.
	 */
	private static SmimeException cause(Runnable action) {
		return assertInstanceOf(SmimeException.class, assertThrows(ClientRuntimeException.class, action::run).getCause());
	}

	@Test
	void defaultsAndEnumsByNumberAndName() {
		ClientSettingsFacade facade = new ClientSettingsFacade();
		// Defaults are NTLM, a timeout of 60, and empty strings for host, user and proxy
		// exceptions.
		assertEquals("NTLM", facade.getAuthTypeName());
		assertEquals(60, facade.getTimeout());
		assertEquals("", facade.getHostName());
		assertEquals("", facade.getUserName());
		assertEquals("", facade.getProxyExceptions());
		// Name setters ignore case, as form_based, socks4a, tunnel and auto show; number setters
		// map back to upper-case names, with "auto" giving 99 and 22 giving BCFKSBLOB.
		facade.setAuthTypeName("form_based");
		assertEquals(ClientSettingsFacade.AUTH_FORM_BASED, facade.getAuthType());
		facade.setAuthType(ClientSettingsFacade.AUTH_SPONLINE);
		assertEquals("SPONLINE", facade.getAuthTypeName());
		facade.setProxyTypeName("socks4a");
		assertEquals(10, facade.getProxyType());
		facade.setProxyType(1);
		assertEquals("TUNNEL", facade.getProxyTypeName());
		facade.setProxyAuthTypeName("Negotiate");
		assertEquals(5, facade.getProxyAuthType());
		facade.setProxyAuthModeName("tunnel");
		assertEquals(3, facade.getProxyAuthMode());
		facade.setProxyAuthMode(2);
		assertEquals("NEVER", facade.getProxyAuthModeName());
		facade.setKeyStoreFormatName("auto");
		facade.setTrustStoreFormatName("PfxFile");
		facade.setSigningStoreFormat(22);
		assertEquals(99, facade.getKeyStoreFormat());
		assertEquals(2, facade.getTrustStoreFormat());
		assertEquals("BCFKSBLOB", facade.getSigningStoreFormatName());

		// Unknown names and null fail at once; a number setter takes any value, and only the name
		// getter fails on it, quoting the number as in "'8' is invalid".
		cause(() -> facade.setAuthTypeName("kerberos"));
		// FORM_BASED is an auth type but not a proxy auth type, so the proxy setter refuses it.
		cause(() -> facade.setProxyAuthTypeName("FORM_BASED"));
		cause(() -> facade.setKeyStoreFormatName(null));
		facade.setAuthType(8);
		assertTrue(cause(facade::getAuthTypeName).getMessage().contains("'8' is invalid"));
		facade.setProxyType(4);
		cause(facade::getProxyTypeName);
		facade.setProxyAuthType(6);
		cause(facade::getProxyAuthTypeName);
		facade.setTrustStoreFormat(23);
		cause(facade::getTrustStoreFormatName);
	}

	@Test
	void headersAddReadChangeRemove() {
		ClientSettingsFacade facade = new ClientSettingsFacade();
		// The overloads take name, value, an optional description and an optional enabled flag,
		// which is true when left out; the no-argument form adds a header with a null name.
		facade.addHeader();
		facade.addHeader("A", "1");
		facade.addHeader("B", "2", "bee");
		facade.addHeader("C", "3", false);
		facade.addHeader("D", "4", "dee", false);
		assertEquals(5, facade.getHeaderCount());
		assertNull(facade.getHeaderName(0));
		assertTrue(facade.isHeaderEnabled(1));
		assertEquals("bee", facade.getHeaderDescription(2));
		assertFalse(facade.isHeaderEnabled(3));
		assertEquals("dee", facade.getHeaderDescription(4));
		facade.setHeaderName(0, "E");
		facade.setHeaderValue(0, "5");
		facade.setHeaderOrder(0, 7);
		facade.setHeaderSensitive(0, true);
		assertEquals("E", facade.getHeaderName(0));
		assertEquals("5", facade.getHeaderValue(0));
		assertEquals(7, facade.getHeaderOrder(0));
		assertTrue(facade.isHeaderSensitive(0));
		// Removing index 1 shifts later headers down, so B moves to index 1 and index 4 is past
		// the four that remain.
		facade.removeHeader(1);
		assertEquals("B", facade.getHeaderName(1));
		assertThrows(ArrayIndexOutOfBoundsException.class, () -> facade.getHeaderName(4));
		facade.clearHeaders();
		assertEquals(0, facade.getHeaderCount());
	}

	@Test
	void listsAndStoreBytes() throws Exception {
		ClientSettingsFacade facade = new ClientSettingsFacade();
		ClientCore core = core(facade);
		byte[] bytes = { 1, 2, 3, 4 };
		// Changing bytes afterwards must leave the stored key, issuer hash and store data at 1, so
		// each setter has to keep its own copy.
		facade.addKey(bytes);
		facade.addKey(0, bytes, "a", bytes);
		facade.addTrustedKey("trusted.pem");
		facade.addEmptyCertificate();
		facade.addHostRule("h", 1);
		facade.setKeyStoreData(bytes);
		facade.setTrustStoreContent(bytes);
		bytes[0] = 9;
		assertEquals(1, core.keys.get(0).content[0]);
		assertEquals(1, core.keys.get(1).issuerHash[0]);
		assertEquals(1, facade.getKeyStoreData()[0]);
		assertEquals(1, facade.getTrustStoreContent()[0]);
		assertEquals("trusted.pem", core.trustedKeys.get(0).uri);
		assertEquals(1, core.certificates.size());
		assertEquals(1, core.hostRules.size());
		facade.clearKeys();
		facade.clearTrustedKeys();
		facade.clearCertificates();
		facade.clearHostRules();
		assertEquals(0, core.keys.size() + core.trustedKeys.size() + core.certificates.size() + core.hostRules.size());

		// The range setter keeps 2 bytes from offset 1, so {9, 2, 3, 4} gives {2, 3}; offset 3
		// with length 2 runs past the end and throws.
		facade.setSigningStoreDataRange(bytes, 1, 2);
		assertArrayEquals(new byte[] { 2, 3 }, facade.getSigningStoreData());
		facade.setKeyStoreContentString("abc");
		assertArrayEquals("abc".getBytes(), facade.getKeyStoreContentBytes());
		assertThrows(IndexOutOfBoundsException.class, () -> facade.setTrustStoreDataRange(bytes, 3, 2));
		// With the "abc" content set above, reading the alias under format 3 fails with an
		// IOException as cause.
		facade.setKeyStoreFormat(3);
		assertInstanceOf(java.io.IOException.class, assertThrows(SmimeException.class, facade::getKeyStoreAlias).getCause());
	}

	@Test
	void settingsOptionsAndEntries() throws Exception {
		ClientSettingsFacade facade = new ClientSettingsFacade();
		// The ini holds a top-level entry, a Proxy section and a semicolon comment; entries are
		// addressed as section.key, and the space after "Host=" is not part of the value.
		Path ini = Files.writeString(this.dir.resolve("c.ini"), "Top = 1\n[Proxy]\n; note\nHost= p.example\n");
		facade.loadFile(ini.toString());
		assertEquals("1", facade.getEntryValue("Top"));
		assertEquals("p.example", facade.getSetting("Proxy.Host", "d"));
		facade.removeSection("Proxy");
		assertEquals("d", facade.getSetting("Proxy.Host", "d"));
		facade.setSetting("a.b", "c");
		facade.setEntry("a.e", "f");
		// A numeric setting reads back as its text; after addSettingFlag with f, x and true,
		// reading f still falls back to the default d.
		facade.addSetting("n", 5);
		facade.addSetting("k", "v", 3);
		facade.addSettingFlag("f", "x", true);
		assertEquals("c", facade.getEntryValue("a.b"));
		assertEquals("5", facade.getSetting("n", null));
		assertEquals("3", facade.getOption("k"));
		assertEquals("d", facade.getSetting("f", "d"));
		facade.removeEntry("a.b");
		facade.deleteEntry("a.e");
		assertNull(facade.getEntryValue("a.b"));
		assertNull(facade.getEntryValue("a.e"));
		facade.setOption("o", "p");
		// resetSettings clears options and loaded entries alike; loading a missing file fails with
		// a wrapped SmimeException.
		facade.resetSettings();
		assertNull(facade.getOption("o"));
		assertNull(facade.getEntryValue("Top"));
		cause(() -> facade.loadFile(this.dir.resolve("none.ini").toString()));
	}

	@Test
	void sessionAgainstHttpServer() throws Exception {
		ClientSettingsFacade facade = new ClientSettingsFacade(this.listener);
		facade.setHostName(this.host);
		facade.addHeader("X-App", "t");
		// The disabled X-App header is not sent, so the server logs only the value t.
		facade.addHeader("X-App", "off", false);
		facade.open();
		// open sends GET / and reports command, response, result, connection info and server info
		// in that order; the last server-info item is the server's port.
		assertEquals(List.of("onCommand[GET /, " + this.host + "]", "onResponse[ok /]", "onResult[200, open]",
				"onConnectionInfo[Connected, " + this.host + ", 127.0.0.1, false, http://" + this.host + "/]",
				"onServerInfo[HTTP/1.1 200 OK, " + this.host + ", 127.0.0.1, test, " + this.server.getAddress().getPort() + "]"), this.events);
		// beginSession posts /begin, and its sid=42 cookie goes with every later request until
		// disconnect drops it, as the final POST /after with Cookie null shows.
		facade.beginSession();
		facade.sendCommand("DELETE /item");
		assertEquals("ok /q?x=1", facade.executeCommand("GET", "/q", "x=1"));
		facade.commit();
		facade.rollback();
		// 20000 zero bytes go up as PUT /up.bin and come back by GET to the same local path after
		// the file is deleted, so the size check proves the download.
		Path file = Files.write(this.dir.resolve("up.bin"), new byte[20000]);
		facade.sendFile(file.toString());
		Files.delete(file);
		facade.receiveFile(file.toString());
		assertEquals(20000, Files.size(file));
		facade.disconnect();
		facade.sendCommandWithArgs("POST", "/after", null);
		assertEquals(List.of("GET / t null", "POST /begin t null", "DELETE /item t sid=42", "GET /q?x=1 t sid=42", "POST /commit t sid=42",
				"POST /rollback t sid=42", "PUT /up.bin t sid=42", "GET /up.bin t sid=42", "POST /after t null"), this.requests);
		assertTrue(this.events.contains("onResponse[ok /item]"));
		assertTrue(this.events.contains("onResult[200, rollback]"));
		// The expected progress calls carry 100 and 20000 when sending, and 40 and 8192 when
		// receiving.
		assertTrue(this.events.contains("onProgress[Sending up.bin, 0, 100, up, up.bin, null, 20000, 0, null]"));
		assertTrue(this.events.contains("onProgress[Receiving up.bin, 0, 40, down, up.bin, null, 8192, 0, null]"));
		assertTrue(this.events.contains("onConnectionInfo[Disconnected, " + this.host + ", 127.0.0.1, false, http://" + this.host + "/up.bin]"));

		this.events.clear();
		// A 404 becomes the exception code and is also reported through onMessage with the body;
		// after setListener(null), reconnect produces no events.
		assertEquals(404, cause(() -> facade.sendCommand("GET /missing")).getCode());
		assertTrue(this.events.contains("onMessage[404, Not Found, ok /missing, sendCommand]"));
		this.events.clear();
		facade.setListener(null);
		facade.reconnect();
		assertEquals(List.of(), this.events);
	}

	@Test
	void authenticationAndHostRules() {
		ClientSettingsFacade facade = new ClientSettingsFacade(this.listener);
		facade.setHostName("127.0.0.1");
		// Two rules match the same host and port, the first with ann and pw: under Basic the
		// /secure request succeeds with those credentials, and under AUTH_NONE it gets 401.
		facade.addHostRuleWithCredentials("127.0.0.1", this.server.getAddress().getPort(), "ann", "pw");
		facade.addHostRule("127.0.0.1", this.server.getAddress().getPort());
		facade.setAuthTypeName("basic");
		facade.sendCommand("GET /secure");
		facade.setAuthType(ClientSettingsFacade.AUTH_NONE);
		assertEquals(401, cause(() -> facade.sendCommand("GET /secure")).getCode());
		// Without host rules, user ann with no password is still refused.
		facade.clearHostRules();
		facade.setHostName(this.host);
		facade.setAuthType(ClientSettingsFacade.AUTH_BASIC);
		facade.setUserName("ann");
		assertEquals(401, cause(() -> facade.sendCommand("GET /secure")).getCode());
		assertEquals(401, cause(() -> facade.sendCommand("GET /refuse?basic")).getCode());
		facade.setAuthType(ClientSettingsFacade.AUTH_DIGEST);
		assertEquals(401, cause(() -> facade.sendCommand("GET /refuse?digest")).getCode());
		// The two /refuse commands reach the server four times in this pattern of Authorization
		// present or absent, and raise onMessage with the 401 twice.
		assertEquals(List.of("refuse true", "refuse true", "refuse false", "refuse true"), this.requests);
		assertEquals(2, this.events.stream().filter("onMessage[401, Unauthorized, refused, sendCommand]"::equals).count());
		facade.setProxyEnabled(true);
		facade.setProxyTypeName("tunnel");
		facade.setProxyHost("127.0.0.1");
		facade.setProxyPort(1);
		facade.setProxyExceptions("10.*; 127.0.*");
		facade.open();
		facade.setProxyExceptions("");
		cause(facade::open);
		facade.setHostName("");
		assertTrue(cause(facade::open).getMessage().contains("host name"));
	}

	@Test
	void throughSocksProxies() throws Exception {
		List<String> log = new ArrayList<>();
		// A minimal SOCKS server: a SOCKS4 request brings command, port, an IPv4 address and a
		// zero-ended user id and gets the granted reply 90; otherwise it reads the SOCKS5 method
		// list, picks method 2, logs the user:password sub-negotiation, then reads a connect
		// request for an IPv4 address and port.
		Handshake socks = (in, out) -> {
			if (in.read() == 4) {
				in.read();
				int port = in.readUnsignedShort();
				InetAddress address = InetAddress.getByAddress(in.readNBytes(4));
				while (in.read() > 0) {
					// the user id
				}
				log.add("SOCKS4");
				out.write(new byte[] { 0, 90, 0, 0, 0, 0, 0, 0 });
				return new InetSocketAddress(address, port);
			}
			in.readNBytes(in.read());
			out.write(new byte[] { 5, 2 });
			in.read();
			log.add("SOCKS5 " + new String(in.readNBytes(in.read())) + ":" + new String(in.readNBytes(in.read())));
			out.write(new byte[] { 1, 0 });
			in.readNBytes(4);
			InetAddress address = InetAddress.getByAddress(in.readNBytes(4));
			out.write(new byte[] { 5, 0, 0, 1, 0, 0, 0, 0, 0, 0 });
			return new InetSocketAddress(address, in.readUnsignedShort());
		};
		ClientSettingsFacade facade = new ClientSettingsFacade();
		facade.setHostName(this.host);
		facade.setProxyEnabled(true);
		facade.setProxyHost("127.0.0.1");
		facade.setProxyUser("pu");
		facade.setProxyPassword("pp");
		// Each type gets a fresh proxy; SOCKS4A also begins with byte 4 and sends an address the
		// handshake can read, so it is logged as SOCKS4.
		for (String type : new String[] { "SOCKS5", "SOCKS4", "SOCKS4A" }) {
			try (ServerSocket proxy = proxy(socks)) {
				facade.setProxyPort(proxy.getLocalPort());
				facade.setProxyTypeName(type);
				facade.sendCommand("GET /via-" + type);
			}
		}
		assertEquals(List.of("SOCKS5 pu:pp", "SOCKS4", "SOCKS4"), log);
		assertEquals(List.of("GET /via-SOCKS5 null null", "GET /via-SOCKS4 null null", "GET /via-SOCKS4A null null"), this.requests);
	}

	@Test
	void httpsWithTrustStoreTrustedKeyOrListener() throws Exception {
		Path p12 = this.dir.resolve("server.p12");
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-keystore", p12.toString(),
				"-storetype", "PKCS12", "-storepass", "secret", "-alias", "server", "-keyalg", "EC", "-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1").inheritIO().start();
		assertEquals(0, keytool.waitFor());
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(p12.toFile())) {
			keys.load(in, "secret".toCharArray());
		}
		KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		managers.init(keys, "secret".toCharArray());
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(managers.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(context));
		serve(https);
		https.start();
		try {
			String url = "https://127.0.0.1:" + https.getAddress().getPort();
			ClientSettingsFacade facade = new ClientSettingsFacade(this.listener);
			facade.setHostName(url);
			// Using the server's own PKCS12 file as trust store makes the facade trust the server;
			// the getters read owner, alias, path and key algorithm from that file.
			facade.setTrustStoreFormatName("PFXFILE");
			facade.setTrustStoreDataString(p12.toString());
			facade.setTrustStorePassword("secret");
			assertTrue(facade.isSslEnabled());
			assertTrue(facade.isTrustStoreEnabled());
			assertEquals("CN=localhost", facade.getTrustStoreOwner());
			assertEquals("server", facade.getTrustStoreKeyAlias());
			assertEquals(p12.toString(), facade.getTrustStorePath());
			assertEquals("EC", facade.getTrustStoreCipher());
			facade.open();
			// The second event is onCertificate for the server certificate, ending in its
			// algorithm and subject.
			assertTrue(this.events.get(1).startsWith("onCertificate[") && this.events.get(1).endsWith("EC, CN=localhost, Server certificate]"));

			// A facade without a trust store fails on the self-signed certificate after asking
			// onCertificateCheck; it connects once the listener answers true, and again with the
			// PKCS12 file added as a trusted key with its password.
			ClientSettingsFacade other = new ClientSettingsFacade(this.listener);
			other.setHostName(url);
			this.events.clear();
			cause(other::open);
			assertTrue(this.events.stream().anyMatch(e -> e.startsWith("onCertificateCheck[")));
			this.accept = true;
			other.open();
			this.accept = false;
			other.addTrustedKey(0, Files.readAllBytes(p12), null, "secret");
			other.open();

			// Builds a PEM bundle of the first cacerts certificate followed by the server
			// certificate; trusted-key type 0 fails with it and type 1 connects.
			KeyStore cacerts = KeyStore.getInstance(Path.of(System.getProperty("java.home"), "lib", "security", "cacerts").toFile(), (char[]) null);
			String pem = "";
			for (java.security.cert.Certificate cert : List.of(cacerts.getCertificate(cacerts.aliases().nextElement()), keys.getCertificate("server"))) {
				pem += "-----BEGIN CERTIFICATE-----\n" + Base64.getMimeEncoder().encodeToString(cert.getEncoded()) + "\n-----END CERTIFICATE-----\n";
			}
			other.clearTrustedKeys();
			other.addTrustedKey(0, pem.getBytes(), null, (String) null);
			cause(other::open);
			other.clearTrustedKeys();
			other.addTrustedKey(1, pem.getBytes(), null, (String) null);
			other.open();

			List<String> log = new ArrayList<>();
			// A CONNECT proxy that reads the request head, logs the Proxy-Authorization value or
			// "none", and answers 407 until it sees Basic pu:pp, then relays to the HTTPS server.
			try (ServerSocket tunnel = proxy((in, out) -> {
				StringBuilder head = new StringBuilder();
				while (head.indexOf("\r\n\r\n") < 0) {
					head.append((char) in.read());
				}
				log.add(head.toString().lines().filter(line -> line.toLowerCase().startsWith("proxy-authorization: ")).map(line -> line.substring(21)).findFirst().orElse("none"));
				if (!log.get(log.size() - 1).equals("Basic " + Base64.getEncoder().encodeToString("pu:pp".getBytes()))) {
					out.write("HTTP/1.1 407 Proxy Authentication Required\r\nProxy-Authenticate: Basic realm=\"p\"\r\nConnection: close\r\nContent-Length: 0\r\n\r\n".getBytes());
					return null;
				}
				out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes());
				return new InetSocketAddress("127.0.0.1", https.getAddress().getPort());
			})) {
				other.setProxyEnabled(true);
				other.setProxyTypeName("TUNNEL");
				other.setProxyHost("127.0.0.1");
				other.setProxyPort(tunnel.getLocalPort());
				other.setProxyAuthEnabled(true);
				other.setProxyAuthTypeName("BASIC");
				other.setProxyAuthModeName("TUNNEL");
				other.setProxyAuthUser("pu");
				other.setProxyAuthPassword("pp");
				other.sendCommand("GET /tunneled");
				// The first attempt carries no credentials and gets 407; the second sends Basic
				// pu:pp, and the tunneled request reaches the server without X-App or Cookie.
				assertEquals(List.of("none", "Basic cHU6cHA="), log);
				assertTrue(this.requests.contains("GET /tunneled null null"));
			}
		} finally {
			// Stops the HTTPS server even when an assertion fails; the plain server is stopped by
			// stop().
			https.stop(0);
		}
	}
}
