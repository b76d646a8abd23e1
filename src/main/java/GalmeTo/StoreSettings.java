package GalmeTo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A certificate store of a client (its key, trust or signing store). The data is the store itself, or
 * the path of its file for the *FILE formats (and for AUTO when it names a file); without data the store
 * is fetched from the address, and without either the content is read as the store. The format says how
 * it is read: PFX as PKCS#12, JKS as JKS, PEMKEY, PUBLIC_KEY and P7B as certificates (PEMKEY also takes an
 * unencrypted PKCS#8 key), USER and MACHINE are the JVM's own CA certificates, AUTO tries PKCS#12 and JKS,
 * then certificates. The subject picks the first certificate whose subject holds it ("*" or empty: the
 * first one); the read-only values describe that certificate.
 */
class StoreSettings {
	private static final List<Integer> FILE_FORMATS = List.of(2, 4, 6, 8, 11, 13, 14, 16, 18, 21);
	private static final Pattern PKCS8 = Pattern.compile("-----BEGIN PRIVATE KEY-----([^-]*)-----END PRIVATE KEY-----");

	private byte[] data;
	private byte[] content;
	private String password;
	private String subject;
	private String address;
	private String name;
	private String tag;
	private String version;
	private int format = 99;
	private int limit;
	private int timeout;

	byte[] getData() {
		return this.data;
	}

	void setData(byte[] data) {
		this.data = data;
	}

	String getPassword() {
		return this.password;
	}

	void setPassword(String password) {
		this.password = password;
	}

	String getSubject() {
		return this.subject;
	}

	void setSubject(String subject) {
		this.subject = subject;
	}

	String getAddress() {
		return this.address;
	}

	void setAddress(String address) {
		this.address = address;
	}

	String getName() {
		return this.name;
	}

	void setName(String name) {
		this.name = name;
	}

	String getTag() {
		return this.tag;
	}

	void setTag(String tag) {
		this.tag = tag;
	}

	String getVersion() {
		return this.version;
	}

	void setVersion(String version) {
		this.version = version;
	}

	int getFormat() {
		return this.format;
	}

	void setFormat(int format) {
		this.format = format;
	}

	int getLimit() {
		return this.limit;
	}

	void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * The timeout in seconds for fetching the store from its address; the client sets it with its own.
	 */
	int getTimeout() {
		return this.timeout;
	}

	void setTimeout(int timeout) {
		this.timeout = timeout;
	}

	/**
	 * The set content, or else the encoding of the picked certificate.
	 */
	byte[] getContent() {
		if (this.content != null) {
			return this.content;
		}
		X509Certificate cert = certificate();
		try {
			return cert == null ? null : cert.getEncoded();
		} catch (GeneralSecurityException e) {
			throw new SmimeException(e);
		}
	}

	void setContent(byte[] content) {
		this.content = content;
	}

	/**
	 * The SHA-256 of the content, in hex.
	 */
	String getHash() {
		return digest("SHA-256", getContent());
	}

	String getPath() {
		return isFile() ? new String(this.data) : null;
	}

	String getLocation() {
		return isFile() ? getPath() : this.address;
	}

	String getKeyPassword() {
		return this.password;
	}

	String getAlias() {
		KeyStore store = load();
		return store == null ? null : pick(store);
	}

	String getKeyAlias() {
		KeyStore store = load();
		try {
			String alias = store == null ? null : pick(store);
			return alias != null && store.isKeyEntry(alias) ? alias : null;
		} catch (GeneralSecurityException e) {
			throw new SmimeException(e);
		}
	}

	boolean isEnabled() {
		return certificate() != null;
	}

	String getType() {
		KeyStore store = load();
		return store == null ? null : store.getType();
	}

	String getProvider() {
		KeyStore store = load();
		return store == null ? null : store.getProvider().getName();
	}

	/**
	 * The SHA-1 of the picked certificate, in hex.
	 */
	String getFingerprint() {
		X509Certificate cert = certificate();
		try {
			return cert == null ? null : digest("SHA-1", cert.getEncoded());
		} catch (GeneralSecurityException e) {
			throw new SmimeException(e);
		}
	}

	/**
	 * The key algorithm of the picked certificate.
	 */
	String getCipher() {
		X509Certificate cert = certificate();
		return cert == null ? null : cert.getPublicKey().getAlgorithm();
	}

	String getOwner() {
		X509Certificate cert = certificate();
		return cert == null ? null : cert.getSubjectX500Principal().getName();
	}

	String getIssuer() {
		X509Certificate cert = certificate();
		return cert == null ? null : cert.getIssuerX500Principal().getName();
	}

	String getSerial() {
		X509Certificate cert = certificate();
		return cert == null ? null : cert.getSerialNumber().toString(16);
	}

	/**
	 * The validity of the picked certificate.
	 */
	String getComment() {
		X509Certificate cert = certificate();
		return cert == null ? null : "Valid from " + cert.getNotBefore() + " to " + cert.getNotAfter();
	}

	/**
	 * Reads the store, or gives null when it has nothing to read.
	 */
	KeyStore load() {
		try {
			if (this.format == 0 || this.format == 1) {
				return KeyStore.getInstance(Path.of(System.getProperty("java.home"), "lib", "security", "cacerts").toFile(), (char[]) null);
			}
			byte[] bytes = this.data;
			if (bytes != null && isFile()) {
				bytes = Files.readAllBytes(Path.of(new String(bytes)));
			} else if (bytes == null && this.address != null && !this.address.isEmpty()) {
				URLConnection connection = new URL(this.address).openConnection();
				connection.setConnectTimeout(this.timeout * 1000);
				connection.setReadTimeout(this.timeout * 1000);
				try (InputStream in = connection.getInputStream()) {
					bytes = in.readAllBytes();
				}
			} else if (bytes == null) {
				bytes = this.content;
			}
			return bytes == null ? null : read(bytes, this.format, this.password);
		} catch (IOException | GeneralSecurityException e) {
			throw new SmimeException(e);
		}
	}

	/**
	 * Reads key or certificate material in the given format (see the class comment).
	 */
	static KeyStore read(byte[] bytes, int format, String password) throws IOException, GeneralSecurityException {
		char[] secret = password == null ? null : password.toCharArray();
		if (format == 2 || format == 3 || format == 4 || format == 5) {
			KeyStore store = KeyStore.getInstance(format < 4 ? "PKCS12" : "JKS");
			store.load(new ByteArrayInputStream(bytes), secret);
			return store;
		}
		if (format == 99) {
			for (String type : new String[] { "PKCS12", "JKS" }) {
				try {
					KeyStore store = KeyStore.getInstance(type);
					store.load(new ByteArrayInputStream(bytes), secret);
					return store;
				} catch (IOException | GeneralSecurityException e) {
					// not a store of this type
				}
			}
		} else if (format < 6 || format > 12 || format == 10) {
			throw new SmimeException("The store format " + format + " is not supported.");
		}
		KeyStore store = KeyStore.getInstance("PKCS12");
		store.load(null, null);
		Certificate[] chain = CertificateFactory.getInstance("X.509").generateCertificates(new ByteArrayInputStream(bytes)).toArray(new Certificate[0]);
		for (int i = 0; i < chain.length; i++) {
			store.setCertificateEntry("cert" + i, chain[i]);
		}
		Matcher key = PKCS8.matcher(new String(bytes, java.nio.charset.StandardCharsets.ISO_8859_1));
		if (key.find() && chain.length > 0) {
			PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key.group(1)));
			PrivateKey privateKey = KeyFactory.getInstance(chain[0].getPublicKey().getAlgorithm()).generatePrivate(spec);
			store.setKeyEntry("key", privateKey, secret == null ? new char[0] : secret, chain);
		}
		return store;
	}

	private boolean isFile() {
		if (this.data == null) {
			return false;
		}
		if (FILE_FORMATS.contains(this.format)) {
			return true;
		}
		try {
			return this.format == 99 && Files.isRegularFile(Path.of(new String(this.data)));
		} catch (InvalidPathException e) {
			return false;
		}
	}

	private String pick(KeyStore store) {
		try {
			for (String alias : Collections.list(store.aliases())) {
				Certificate cert = store.getCertificate(alias);
				if (this.subject == null || this.subject.isEmpty() || this.subject.equals("*")
						|| cert instanceof X509Certificate && ((X509Certificate) cert).getSubjectX500Principal().getName().toLowerCase().contains(this.subject.toLowerCase())) {
					return alias;
				}
			}
			return null;
		} catch (GeneralSecurityException e) {
			throw new SmimeException(e);
		}
	}

	private X509Certificate certificate() {
		KeyStore store = load();
		try {
			String alias = store == null ? null : pick(store);
			return alias == null ? null : (X509Certificate) store.getCertificate(alias);
		} catch (GeneralSecurityException e) {
			throw new SmimeException(e);
		}
	}

	private static String digest(String algorithm, byte[] value) {
		return value == null ? null : ByteUtil.toHex(DigestFactory.digest(algorithm, value));
	}
}
