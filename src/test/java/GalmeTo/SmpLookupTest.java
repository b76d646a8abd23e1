/*
 * Tests SmpLookup against a local HTTP server that answers each request with a canned page chosen
 * by request path, and records every request URI. A Recorder listener turns the callbacks
 * SmpLookup fires into strings that the assertions search. Each test puts its pages into the
 * shared map, builds a lookup through the lookup helper, runs a service group or service metadata
 * lookup, and then checks the references, processes and endpoints that were read. Later tests
 * cover redirect chains, a host name built from a bare SML domain through a proxy, responses
 * supplied through config instead of a request, and signature checks against a key store.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import javax.xml.crypto.dsig.CanonicalizationMethod;
import javax.xml.crypto.dsig.DigestMethod;
import javax.xml.crypto.dsig.SignatureMethod;
import javax.xml.crypto.dsig.Transform;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMSignContext;
import javax.xml.crypto.dsig.keyinfo.KeyInfoFactory;
import javax.xml.crypto.dsig.spec.C14NMethodParameterSpec;
import javax.xml.crypto.dsig.spec.TransformParameterSpec;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SmpLookupTest {
	// "test::p1", "test::p2" and "busdox-docid-qns::doc1" in Base32 mode 3 (Crockford), unpadded
	static final String P1 = "/EHJQ6X1T79R32", P2 = "/EHJQ6X1T79R34", DOC = "/services/C9TQ6S3FF0PP8VV3D5J2TWBEECX3MS3FCCRG";
	/**
	 * Request path to response body, shared by all tests and read by the server handler on its own
	 * threads, so it is a concurrent map. A body starting with "302 " is served as a redirect to
	 * the rest of the string, and a path with no entry gets 404.
	 */
	static final Map<String, String> pages = new ConcurrentHashMap<>();
	/**
	 * Each request URI in arrival order. Handler threads append while the test thread reads, so
	 * tests check either the last entry or the size before and after a lookup.
	 */
	static final List<String> requests = new Vector<>();
	static HttpServer server;
	/**
	 * Scheme, loopback host and the port actually bound, set once in start and passed as the SML
	 * domain so lookups reach this server.
	 */
	static String base;

	/**
	 * Collects listener callbacks as text. onMessage is ignored, and accept decides how onRedirect
	 * answers.
	 */
	static class Recorder implements LookupListener {
		List<String> events = new ArrayList<>();
		boolean accept = true;
		public void onPayload(String uri, String profile, byte[] cert) { events.add("payload " + uri + " " + profile); }
		public void onEndpoint(String p, String ps, String d, String ds, String pr, String prs) { events.add("endpoint " + p + " " + ps + " " + d + " " + ds + " " + pr + " " + prs); }
		public void onProcess(String id, String scheme, String href) { events.add("process " + id + " " + scheme + " " + href); }
		public void onStatus(int code, String version, String text) { events.add("status " + code + " " + text); }
		public void onMessage(int level, String message) { }
		/**
		 * The one-element array is the answer to the lookup: writing accept into ok[0] follows the
		 * redirect when true and refuses it when false.
		 */
		public void onRedirect(String location, boolean[] ok) { events.add("redirect " + location); ok[0] = accept; }
	}

	@BeforeAll
	static void start() throws IOException {
		// Port 0 lets the system pick a free port, which is read back below to build base.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			requests.add(ex.getRequestURI().toString());
			String page = pages.get(ex.getRequestURI().getPath());
			// A missing page gives 404, "302 /final" gives 302 with Location "/final"
			// (substring(4) drops "302 "), and any other page gives 200 with the page as the body.
			int code = page == null ? 404 : page.startsWith("302 ") ? 302 : 200;
			if (code == 302) {
				ex.getResponseHeaders().add("Location", page.substring(4));
			}
			byte[] body = code == 200 ? page.getBytes(StandardCharsets.UTF_8) : new byte[0];
			// -1 tells HttpServer no body follows, which is the case for 302 and 404 because their
			// body array is empty; a 200 sends the exact byte length.
			ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@AfterAll
	static void stop() {
		server.stop(0);
	}

	/**
	 * Every lookup uses participant scheme "test" and the full base URL as SML domain, so the
	 * request goes to this server at a path derived from the participant.
	 */
	static SmpLookup lookup(Recorder r, String participant) {
		SmpLookup l = new SmpLookup(r, null);
		l.setParticipantId(participant);
		l.setParticipantScheme("test");
		l.setSmlDomain(base);
		return l;
	}

	/**
	 * Minimal unsigned metadata with no namespace and no endpoints, naming participant p2 in
	 * scheme "test" with one process in scheme "ps".
	 */
	static String metadata(String process) {
		return "<ServiceMetadata><ServiceInformation><ParticipantIdentifier scheme='test'>p2</ParticipantIdentifier>"
			+ "<ProcessList><Process><ProcessIdentifier scheme='ps'>" + process + "</ProcessIdentifier></Process></ProcessList>"
			+ "</ServiceInformation></ServiceMetadata>";
	}

	@Test
	void lookupServiceGroupDecodesReferences() {
		// Of the three hrefs, only the first and third lie under this participant's path; the
		// assertions below expect the middle one to be dropped and the other two to be read back
		// as participant and scheme pairs.
		pages.put(P1, "<ServiceGroup xmlns='urn:smp'><ServiceMetadataReferenceCollection>"
			+ "<ServiceMetadataReference href='http://h" + P1 + "/services/EHJQ6X1T79R34'/>"
			+ "<ServiceMetadataReference href='http://h/other'/>"
			+ "<ServiceMetadataReference href='http://h" + P1 + DOC + "'/>"
			+ "</ServiceMetadataReferenceCollection><Extension><Info>x</Info></Extension></ServiceGroup>");
		Recorder r = new Recorder();
		SmpLookup l = lookup(r, "p1");
		l.lookupServiceGroup();
		Vector refs = l.getReferences();
		assertEquals(2, refs.size());
		ParticipantReference ref = (ParticipantReference) refs.get(0);
		assertEquals("p2", ref.getParticipantId());
		assertEquals("test", ref.getScheme());
		assertEquals("http://h" + P1 + "/services/EHJQ6X1T79R34", ref.getHref());
		assertEquals("doc1", ((ParticipantReference) refs.get(1)).getParticipantId());
		assertEquals("busdox-docid-qns", ((ParticipantReference) refs.get(1)).getScheme());
		assertTrue(r.events.contains("status 200 OK"), r.events.toString());
		assertTrue(r.events.contains("process p2 test http://h" + P1 + "/services/EHJQ6X1T79R34"));
		// getDocumentScheme keeps the markup of the Extension element, not only its text.
		assertTrue(l.getDocumentScheme().contains("<Info>x</Info>"), l.getDocumentScheme());
		// The headers of the server response are kept and readable through the TransferredHeaders
		// key.
		assertTrue(l.config("TransferredHeaders").contains("Content-length"), l.config("TransferredHeaders"));
	}

	@Test
	void lookupServiceMetadataReadsSignedMetadata() {
		// Prefixed namespaces throughout. The first process has two endpoints: one filling every
		// optional field, and one giving its address only inside a wsa EndpointReference. The
		// Signature element is empty; with no key store set the lookup still succeeds.
		pages.put(P1 + DOC, "<smp:SignedServiceMetadata xmlns:smp='urn:smp' xmlns:wsa='urn:wsa'><smp:ServiceMetadata>"
			+ "<smp:ServiceInformation><smp:ParticipantIdentifier scheme='test'>p1</smp:ParticipantIdentifier>"
			+ "<smp:DocumentIdentifier scheme='busdox-docid-qns'>doc1</smp:DocumentIdentifier><smp:ProcessList>"
			+ "<smp:Process><smp:ProcessIdentifier scheme='ps'>proc1</smp:ProcessIdentifier><smp:ServiceEndpointList>"
			+ "<smp:Endpoint transportProfile='as2'><smp:EndpointURI>http://a/as2</smp:EndpointURI>"
			+ "<smp:RequireBusinessLevelSignature>true</smp:RequireBusinessLevelSignature>"
			+ "<smp:ServiceActivationDate>2026-01-01</smp:ServiceActivationDate><smp:Certificate>AQID\nBA==</smp:Certificate>"
			+ "<smp:ServiceDescription>desc</smp:ServiceDescription><smp:TechnicalContactUrl>mailto:x</smp:TechnicalContactUrl>"
			+ "<smp:Extension><e>1</e></smp:Extension></smp:Endpoint>"
			+ "<smp:Endpoint transportProfile='as4'><wsa:EndpointReference><wsa:Address>http://a/as4</wsa:Address>"
			+ "</wsa:EndpointReference></smp:Endpoint></smp:ServiceEndpointList></smp:Process>"
			+ "<smp:Process><smp:ProcessIdentifier scheme='ps'>proc2</smp:ProcessIdentifier></smp:Process>"
			+ "</smp:ProcessList><smp:Extension>ext</smp:Extension></smp:ServiceInformation></smp:ServiceMetadata>"
			+ "<Signature/></smp:SignedServiceMetadata>");
		Recorder r = new Recorder();
		SmpLookup l = lookup(r, "p1");
		l.lookupServiceMetadata("doc1", "busdox-docid-qns");
		assertEquals(2, l.getProcessCount());
		l.setProcessIndex(0);
		assertEquals("proc1", l.getCurrentProcessId());
		assertEquals(2, l.getCurrentEndpoints().size());
		Endpoint e = (Endpoint) l.getCurrentEndpoints().get(0);
		assertEquals("http://a/as2", e.getEndpointUri());
		assertEquals("as2", e.getTransportProfile());
		assertTrue(e.getRequireBusinessLevelSignature());
		assertEquals("2026-01-01", e.getServiceActivationDate());
		// The certificate text holds a line break inside its base64, and the decoded result is the
		// four bytes asserted, so the break is skipped.
		assertArrayEquals(new byte[]{1, 2, 3, 4}, e.getCertificate());
		assertEquals("desc", e.getServiceDescription());
		assertEquals("mailto:x", e.getTechnicalContactUrl());
		assertTrue(e.getExtension().contains("<e>1</e>"));
		assertEquals("http://a/as4", ((Endpoint) l.getCurrentEndpoints().get(1)).getEndpointUri());
		l.setProcessIndex(1);
		assertEquals("proc2", l.getCurrentProcessId());
		assertTrue(l.getCurrentEndpoints().isEmpty());
		assertTrue(l.getDocumentScheme().contains(">ext<"));
		assertTrue(r.events.contains("endpoint p1 test doc1 busdox-docid-qns proc1 ps"), r.events.toString());
		assertTrue(r.events.contains("payload http://a/as4 as4"));
	}

	@Test
	void redirectsFollowedOrRefused() {
		// A two-hop chain: a Redirect element in the metadata leads to /moved, which answers with
		// HTTP 302 to /final. The listener is asked once per hop, and the second location is
		// reported as an absolute URL although the Location header carries only "/final".
		pages.put(P2 + DOC, "<ServiceMetadata><Redirect href='" + base + "/moved'/></ServiceMetadata>");
		pages.put("/moved", "302 /final");
		pages.put("/final", metadata("proc9"));
		Recorder r = new Recorder();
		SmpLookup l = lookup(r, "p2");
		l.lookupServiceMetadata("doc1", "busdox-docid-qns");
		assertEquals(List.of("redirect " + base + "/moved", "redirect " + base + "/final"),
			r.events.stream().filter(s -> s.startsWith("redirect")).toList());
		l.setProcessIndex(0);
		assertEquals("proc9", l.getCurrentProcessId());
		Recorder refuse = new Recorder();
		refuse.accept = false;
		// Refusing the first hop ends the lookup with this exception instead of returning partial
		// data.
		SmimeException ex = assertThrows(SmimeException.class, () -> lookup(refuse, "p2").lookupServiceMetadata("doc1", "busdox-docid-qns"));
		assertEquals("Redirect reject", ex.getMessage());
	}

	@Test
	void urlFromSmlDomainAndRequiredValues() {
		pages.put("/EHJQ6X1T78R30E1R78RK4CR", "<ServiceGroup/>");
		ProxySelector saved = ProxySelector.getDefault();
		// Every URL is sent to the local server as an HTTP proxy, so the host built under the bare
		// SML domain needs no name lookup. A proxied request carries the absolute URL, which is
		// why requests holds the full address while the handler still finds the page by path.
		ProxySelector.setDefault(new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return List.of(new Proxy(Proxy.Type.HTTP, server.getAddress()));
			}
			public void connectFailed(URI uri, SocketAddress sa, IOException e) { }
		});
		try {
			SmpLookup l = lookup(new Recorder(), "0088:123");
			// A bare domain instead of a URL makes the lookup build the host name that the
			// assertion below checks.
			l.setSmlDomain("sml.example");
			l.lookupServiceGroup();
		} finally {
			// Restored even when the lookup fails, so later tests are not proxied.
			ProxySelector.setDefault(saved);
		}
		// host: "b-" + RFC 4648 Base32 of MD5("0088:123"), then the participant scheme and the SML domain
		assertEquals("http://b-LO6GVDQZWZJLT2UZ4KUDPO2RLE.test.sml.example/EHJQ6X1T78R30E1R78RK4CR",
			requests.get(requests.size() - 1));
		SmpLookup none = new SmpLookup(new Recorder(), null);
		// No participant was set, so the lookup refuses to start.
		assertThrows(SmimeException.class, none::lookupServiceGroup);
		SmpLookup l = lookup(new Recorder(), "p1");
		assertThrows(SmimeException.class, () -> l.lookupServiceMetadata("", "busdox-docid-qns"));
		assertThrows(SmimeException.class, () -> l.lookupServiceMetadata("doc1", null));
		// The server's 404 for an unknown participant comes back as the exception code.
		assertEquals(404, assertThrows(SmimeException.class, () -> lookup(new Recorder(), "nobody").lookupServiceGroup()).getCode());
		// a response given beforehand is read without a request
		int count = requests.size();
		SmpLookup given = lookup(new Recorder(), "nobody");
		// The body after "Response=" is used as the next response, and an unchanged request count
		// shows no request was made.
		given.config("Response=" + metadata("proc7"));
		given.lookupServiceMetadata("doc1", "busdox-docid-qns");
		assertEquals(count, requests.size());
		given.setProcessIndex(0);
		assertEquals("proc7", given.getCurrentProcessId());
		// the next lookup sends its own request (the response read named participant p2)
		given.setParticipantId("nobody");
		assertEquals(404, assertThrows(SmimeException.class, () -> given.lookupServiceMetadata("doc1", "busdox-docid-qns")).getCode());
		// An unknown config key is refused.
		assertThrows(SmimeException.class, () -> given.config("Unknown"));
	}

	/** Signs the document with an enveloped XML signature that carries the certificate. */
	static String sign(String xml, PrivateKey key, X509Certificate cert) throws Exception {
		DocumentBuilderFactory builders = DocumentBuilderFactory.newInstance();
		// XML signature on a DOM needs namespace-aware parsing.
		builders.setNamespaceAware(true);
		Document doc = builders.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
		XMLSignatureFactory f = XMLSignatureFactory.getInstance("DOM");
		KeyInfoFactory keys = f.getKeyInfoFactory();
		// Exclusive canonicalization, ECDSA with SHA-256 to match the EC key that keytool makes,
		// and one reference with URI "" covering the whole document. The enveloped transform
		// leaves the Signature element out of the digest, and KeyInfo carries the certificate. The
		// signature is added as a child of the document element.
		f.newXMLSignature(f.newSignedInfo(f.newCanonicalizationMethod(CanonicalizationMethod.EXCLUSIVE, (C14NMethodParameterSpec) null),
			f.newSignatureMethod(SignatureMethod.ECDSA_SHA256, null), List.of(f.newReference("", f.newDigestMethod(DigestMethod.SHA256, null),
				List.of(f.newTransform(Transform.ENVELOPED, (TransformParameterSpec) null)), null, null))),
			keys.newKeyInfo(List.of(keys.newX509Data(List.of(cert))))).sign(new DOMSignContext(key, doc.getDocumentElement()));
		StringWriter out = new StringWriter();
		// An identity transformer serializes the signed DOM back to text.
		TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(out));
		return out.toString();
	}

	@Test
	void signedMetadataIsCheckedWithTheKeyStore(@TempDir Path dir) throws Exception {
		// Runs the keytool of the running JDK to make an EC key pair in a PKCS12 store in the
		// temporary directory; waiting for exit code 0 ensures the store exists before it is
		// loaded.
		Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
			"-keystore", dir.resolve("smp.p12").toString(), "-storepass", "secret", "-alias", "smp", "-keyalg", "EC", "-dname", "CN=SMP").start();
		assertEquals(0, keytool.waitFor());
		KeyStore store = KeyStore.getInstance(dir.resolve("smp.p12").toFile(), "secret".toCharArray());
		X509Certificate cert = (X509Certificate) store.getCertificate("smp");
		String signed = sign("<SignedServiceMetadata>" + metadata("proc5") + "</SignedServiceMetadata>",
			(PrivateKey) store.getKey("smp", "secret".toCharArray()), cert);
		// The lookup must accept the signature whether the trusted certificate is given as encoded
		// bytes or as the whole key store.
		for (CertRecord trusted : List.of(new CertRecord(cert.getEncoded()), new CertRecord(store))) {
			SmpLookup l = lookup(new Recorder(), "p2");
			l.setKeyStore(trusted);
			l.config("Response=" + signed);
			l.lookupServiceMetadata("doc1", "busdox-docid-qns");
			l.setProcessIndex(0);
			assertEquals("proc5", l.getCurrentProcessId());
			// a changed endpoint or an unsigned response is refused
			for (String other : List.of(signed.replace("proc5", "proc6"), metadata("proc6"))) {
				l.config("Response=" + other);
				assertEquals(ErrorCodes.INVALID_SIGNATURE, assertThrows(SmimeException.class, () -> l.lookupServiceMetadata("doc1", "busdox-docid-qns")).getCode());
			}
		}
	}
}
