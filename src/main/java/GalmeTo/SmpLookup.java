/*
 * Resolves SMP participant data over HTTP: it builds a lookup URL from the participant, the SML
 * domain and optionally a document, fetches it through the inherited doGet, and walks the XML
 * reply with XmlReader. lookupServiceGroup reads ServiceMetadataReference links into references.
 * lookupServiceMetadata fetches one document's metadata, checks its XML signature against keyStore
 * when one is set, follows Redirect elements and fills processes with their endpoints. Each parsed
 * item is reported at once to the owner when the owner implements LookupListener. participantId,
 * participantScheme and smlDomain must be set before either lookup, and resetState clears them
 * along with the gathered results.
 */
package GalmeTo;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Vector;
import javax.xml.crypto.dom.DOMStructure;
import javax.xml.crypto.dsig.XMLSignature;
import javax.xml.crypto.dsig.XMLSignatureFactory;
import javax.xml.crypto.dsig.dom.DOMValidateContext;
import javax.xml.crypto.dsig.keyinfo.X509Data;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class SmpLookup extends LookupBase {
	private LookupListener listener;
	private String participantId;
	/**
	 * Grows with each ParticipantReference that parseServiceGroup accepts and is only replaced by
	 * resetState, so repeated service group lookups accumulate entries.
	 */
	private Vector references; /* ParticipantReference Array */
	private String participantScheme;
	private String documentScheme;
	/**
	 * Processes are appended by parseServiceInformation on every metadata lookup and stay until
	 * resetState; setProcessCount can also resize this vector.
	 */
	private Vector processes; /* Process Array */
	/**
	 * Selects the process that the current-process accessors use; it starts at -1 and no parse
	 * step changes it, so the caller must set it within 0..getProcessCount()-1 first.
	 */
	private int processIndex;
	private String smlDomain;
	/**
	 * Null means no signature check; when set, fetchServiceMetadata verifies every response,
	 * redirected ones included, before parsing it.
	 */
	private CertRecord keyStore;
	/**
	 * Holds a body supplied through the "Response" event or fetched by fetchServiceMetadata; the
	 * next metadata fetch consumes it and clears it.
	 */
	private String responseBody;
	/**
	 * One shared coder backs both encodeName and decodeName, which load data into it before each
	 * use, so those calls must not interleave.
	 */
	private Base32Coder base32Coder;
	public SmpLookup(Object owner, Object runtimeContext) {
		super(owner, runtimeContext);
		listener = null;
		references = new Vector();
		participantId = null;
		participantScheme = null;
		documentScheme = null;
		processes = new Vector();
		processIndex = -1;
		smlDomain = null;
		keyStore = null;
		responseBody = null;
		// Mode 3 and no padding fix the encoding of the scheme::identifier path segments; the "b-"
		// host label uses the static encodeBytes instead and is unaffected.
		base32Coder = new Base32Coder(null, runtimeContext);
		base32Coder.setMode(3);
		base32Coder.setNoPadding(true);
		// The owner serves as the event sink only when it implements LookupListener; otherwise
		// every notify method does nothing.
		if (owner instanceof LookupListener) {
			listener = (LookupListener) owner;
		}
	}
	/**
	 * The references found by {@link #lookupServiceGroup()}.
	 * @return ParticipantReference array.
	 */
	public Vector getReferences() {
		return references;
	}
	/**
	 * Available after {@link #lookupServiceMetadata(String, String)}.
	 * @return Endpoints in the current process.
	 */
	public Vector getCurrentEndpoints() {
		// Vector.get throws for the initial processIndex of -1 or any index outside the vector.
		return ((Process)processes.get(processIndex)).getEndpoints();
	}
	/**
	 * Setter/getter of participant identifier.
	 * @return The participant identifier.
	 */
	public String getParticipantId() {
		return participantId;
	}
	public void setParticipantId(String id) {
		participantId = id;
	}
	/**
	 * Setter/getter of participant scheme.
	 * @return The participant scheme.
	 */
	public String getParticipantScheme() {
		return participantScheme;
	}
	public void setParticipantScheme(String scheme) {
		participantScheme = scheme;
	}
	/**
	 * Setter/getter of the value read from the Extension element
	 * of a service group or service information.
	 */
	public String getDocumentScheme() {
		return documentScheme;
	}
	public void setDocumentScheme(String scheme) {
		documentScheme = scheme;
	}
	public int getProcessCount() {
		return processes.size();
	}
	public void setProcessCount(int count) {
		// Vector.setSize drops trailing processes when shrinking and pads with null entries when
		// growing.
		processes.setSize(count);
	}
	public int getProcessIndex() {
		return processIndex;
	}
	public void setProcessIndex(int idx) {
		processIndex = idx;
	}
	public String getCurrentProcessId() {
		return ((Process)processes.get(processIndex)).getIdentifier();
	}
	public void setCurrentProcessId(String id) {
		// An out-of-range index is ignored silently here, whereas the matching getters throw.
		if (processIndex < processes.size() && processIndex >= 0) {
			((Process)processes.get(processIndex)).setIdentifier(id);
		}
	}
	public String getCurrentProcessExtension() {
		return ((Process)processes.get(processIndex)).getExtension();
	}
	public void setCurrentProcessExtension(String ext) {
		if (processIndex < processes.size() && processIndex >= 0) {
			((Process)processes.get(processIndex)).setExtension(ext);
		}
	}
	public String getCurrentProcessScheme() {
		return ((Process)processes.get(processIndex)).getScheme();
	}
	public void setCurrentProcessScheme(String scheme) {
		if (processIndex < processes.size() && processIndex >= 0) {
			((Process)processes.get(processIndex)).setScheme(scheme);
		}
	}
	/**
	 * Getter/setter of SML domain.
	 * @return The SML domain.
	 */
	public String getSmlDomain() {
		return smlDomain;
	}
	public void setSmlDomain(String domain) {
		smlDomain = domain;
	}
	/**
	 * Getter/setter of keyStore. When it is set, each service metadata response must carry an XML signature that
	 * its certificate verifies; a record standing for a key store takes the certificate the signature names.
	 * @return The KeyStore.
	 */
	public CertRecord getKeyStore() {
		return keyStore;
	}
	public void setKeyStore(CertRecord ks) {
		keyStore = ks;
	}
	/**
	 * Looks up the service metadata of one document.
	 * Events go to the listener:<br>
	 * {@link #notifyEndpoint(String, String, String, String, String, String)}<br>
	 * {@link #notifyPayload(String, String, byte[])}<br>
	 * {@link #notifyRedirect(String, boolean[])}
	 * @param documentId
	 * @param documentScheme
	 */
	public void lookupServiceMetadata(String documentId, String documentScheme) {
		if (PlatformUtils.isNullOrEmpty(documentId) || PlatformUtils.isNullOrEmpty(documentScheme)) {
			throw new SmimeException("documentId and documentScheme are required.");
		}
		resolveDocument(documentId, documentScheme);
	}
	/**
	 * Looks up the service group of the participant.
	 * Each reference found is passed to
	 * {@link #notifyProcess(String, String, String)}.
	 */
	public void lookupServiceGroup() {
		// Reads the body the base class recorded rather than the responseBody field, so a body
		// preset through the "Response" event does not apply here.
		doGet(buildServiceGroupUrl(null, null));
		parseServiceGroup(ByteUtil.bytesToString(getResponseBody()));
	}
	@Override
	public void reset() {
		resetState();
	}
	@Override
	protected void resetState() {
		// The listener and the shared coder survive a reset; only lookup inputs and results are
		// cleared.
		super.resetState();
		participantId = null;
		participantScheme = null;
		references = new Vector();
		documentScheme = null;
		processes = new Vector();
		processIndex = -1;
		smlDomain = null;
		keyStore = null;
		responseBody = null;
	}
	public void notifyPayload(String endpointUri, String transportProfile, byte[] certificate) {
		if (listener != null) {
			listener.onPayload(endpointUri, transportProfile, certificate);
		}
	}
	public void notifyEndpoint(String participantId, String participantScheme, String documentId, String documentScheme, String processId, String processScheme) {
		if (listener != null) {
			listener.onEndpoint(participantId, participantScheme, documentId, documentScheme, processId, processScheme);
		}
	}
	public void notifyProcess(String participantId, String scheme, String href) {
		if (listener != null) {
			listener.onProcess(participantId, scheme, href);
		}
	}
	@Override
	public void notifyStatus(int code, String version, String description) {
		if (listener != null) {
			listener.onStatus(code, version, description);
		}
	}
	@Override
	public void notifyMessage(int level, String message) {
		if (listener != null) {
			listener.onMessage(level, message);
		}
	}
	@Override
	public void notifyRedirect(String location, boolean[] accept) {
		if (listener != null) {
			listener.onRedirect(location, accept);
		}
	}
	private String buildServiceGroupUrl(String docId, String docScheme) {
		// All three values are needed because the host name and the first path segment are derived
		// from them.
		if (!PlatformUtils.isNullOrEmpty(participantId) && !PlatformUtils.isNullOrEmpty(participantScheme) && !PlatformUtils.isNullOrEmpty(smlDomain)) {
			try {
				String url = smlDomain;
				if (!Util.toLowerCase(smlDomain).startsWith("http://") &&
					!Util.toLowerCase(smlDomain).startsWith("https://")) {
					// host: "b-" + encoded MD5 of the participant id + "." + participant scheme + "." + SML domain
					String scheme = "http://" +
						"b-" +
							ByteUtil.bytesToString(Base32Coder.encodeBytes(
								DigestFactory.digest("MD5", ByteUtil.stringToBytes(participantId)), false))
						 + "." + participantScheme;
					url = scheme + "." + smlDomain;
				}
				// Adds the separating slash only when the base lacks one, so a domain given with a
				// trailing slash does not get a second one.
				if (!url.endsWith("/")) {
					url += "/";
				}
				// For scheme "s" and id "p" the segment is encodeName("s::p"), appended directly
				// after the base.
				url += encodeName(participantScheme + "::" + participantId);
				// With both document values present the URL becomes base/<encoded
				// participant>/services/<encoded docScheme::docId>; otherwise it stays the service
				// group URL.
				if (!PlatformUtils.isNullOrEmpty(docId) && !PlatformUtils.isNullOrEmpty(docScheme)) {
					url += "/services";
					url += "/" + encodeName(docScheme + "::" + docId);
				}
				return url;
			} catch (Throwable ex) {
				// Any failure from hashing or encoding surfaces as SmimeException with the cause
				// attached.
				throw new SmimeException(ex, SmimeException.messageOf(ex));
			}
		}
		throw new SmimeException("participantId, participantScheme, smlDomain are required.");
	}
	private void resolveDocument(String docId, String docScheme) {
		String url = buildServiceGroupUrl(docId, docScheme);
		fetchServiceMetadata(url);
	}
	private void fetchServiceMetadata(String url) {
		// A body delivered earlier through the "Response" event takes the place of the HTTP
		// request; only an empty one triggers doGet.
		if (PlatformUtils.isNullOrEmpty(responseBody)) {
			doGet(url);
			responseBody = ByteUtil.bytesToString(getResponseBody());
		}
		// a response is read once, so the next lookup sends its own request
		String xml = responseBody;
		responseBody = null;
		// Verification runs on the raw text before parsing, so an unsigned or failing response
		// throws and fires no listener events.
		if (keyStore != null) {
			verifySignature(xml);
		}
		parseServiceMetadata(xml);
	}
	private void verifySignature(String xml) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			// A null body is parsed as empty text, which fails to parse and ends in a wrapped
			// SmimeException.
			NodeList nodes = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml == null ? "" : xml)))
				.getElementsByTagNameNS(XMLSignature.XMLNS, "Signature");
			// Only the first Signature element in document order is checked.
			if (nodes.getLength() == 0) {
				throw new SmimeException(ErrorCodes.INVALID_SIGNATURE, "The service metadata is not signed.");
			}
			XMLSignature signature = XMLSignatureFactory.getInstance("DOM").unmarshalXMLSignature(new DOMStructure(nodes.item(0)));
			// A record whose storeName() is "*" loads its certificate from the store by the issuer
			// and serial number of each X509Certificate embedded in the signature's KeyInfo; any
			// other record is used with the certificate it already holds.
			if ("*".equals(keyStore.storeName()) && signature.getKeyInfo() != null) {
				for (Object data : signature.getKeyInfo().getContent()) {
					// KeyInfo entries that are not X509Data contribute nothing.
					for (Object item : data instanceof X509Data ? ((X509Data) data).getContent() : List.of()) {
						if (item instanceof X509Certificate) {
							CertRecord signer = new CertRecord(((X509Certificate) item).getEncoded());
							keyStore.loadFromStore(signer.issuerName(), signer.serialNumber());
						}
					}
				}
			}
			// The key comes from the record's encoded certificate as it stands after any store
			// loading above.
			PublicKey key = CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(keyStore.encoded())).getPublicKey();
			if (!signature.validate(new DOMValidateContext(key, nodes.item(0)))) {
				throw new SmimeException(ErrorCodes.INVALID_SIGNATURE, "The signature of the service metadata does not verify.");
			}
		} catch (SmimeException ex) {
			// SmimeExceptions already formed, including both INVALID_SIGNATURE cases, pass through
			// unwrapped; every other exception is wrapped below.
			throw ex;
		} catch (Exception ex) {
			throw new SmimeException(ex, SmimeException.messageOf(ex));
		}
	}
	private void parseServiceMetadata(String xml) {
		XmlReader reader = new XmlReader(null, runtimeContext);
		reader.setIgnoreNamespaces(true);
		reader.loadXml(xml);
		// Namespaces are ignored, so element prefixes in the response do not affect these paths; a
		// document matching none of the three shapes yields no events.
		if (reader.hasPath("/SignedServiceMetadata/ServiceMetadata")) {
			// > unwrap SMP:SignedServiceMetadata
			reader.selectPath("/SignedServiceMetadata/ServiceMetadata");
			// Re-parses the inner ServiceMetadata XML, which then takes the ServiceInformation or
			// Redirect branch.
			parseServiceMetadata(reader.getXml());
		} else if (reader.hasPath("/ServiceMetadata/ServiceInformation")) {
			// > read SMP:ServiceMetadata
			parseServiceInformation(reader);
		} else if (reader.hasPath("/ServiceMetadata/Redirect")) {
			// > read SMP:ServiceMetadata.Redirect
			parseRedirect(reader);
		}
	}
	private void parseServiceInformation(XmlReader reader) {
		String docId = "";
		String docScheme = "";
		String prefix = "/ServiceMetadata/ServiceInformation";
		// > Read SMP:ServiceInformation
		// 0. Participant Identifier and Scheme & Document Identifier and Scheme.
		if (reader.hasPath(prefix + "/ParticipantIdentifier")) {
			reader.selectPath(prefix + "/ParticipantIdentifier");
			setParticipantId(reader.getText());
			setParticipantScheme(reader.getAttribute("scheme", true));
		}
		if (reader.hasPath(prefix + "/DocumentIdentifier")) {
			reader.selectPath(prefix + "/DocumentIdentifier");
			// The document values stay empty strings when the element is missing and are only
			// passed on to notifyEndpoint.
			docId = reader.getText();
			docScheme = reader.getAttribute("scheme", true);
		}
		// 1. Read SMP:ProcessList
		prefix = "/ServiceMetadata/ServiceInformation/ProcessList/Process";
		// XPath positions are 1-based and the loop stops at the first missing Process, so with
		// three processes p takes 1, 2 and 3.
		for (int p = 1; reader.hasPath(prefix + "[" + p + "]"); p++) {
			String sub = prefix + "[" + p + "]";
			Process process = new Process();
			// 1.1. Read SMP:Process
			// 1.1.1. process Identifier.
			if (reader.hasPath(sub + "/ProcessIdentifier")) {
				reader.selectPath(sub + "/ProcessIdentifier");
				process.setIdentifier(reader.getText());
				process.setScheme(reader.getAttribute("scheme", true));
			}
			// 1.1.2. Read SMP:Process.ServiceEndpointList.
			if (reader.hasPath(sub + "/ServiceEndpointList")) {
				Vector endpoints = new Vector();
				// Endpoints are read the same way, from Endpoint[1] up to the first missing index.
				for (int e = 1; reader.hasPath(sub + "/ServiceEndpointList" + "/Endpoint[" + e + "]"); e++) {
					Endpoint endpoint = new Endpoint();
					String lastPrefix = sub + "/ServiceEndpointList" + "/Endpoint[" + e + "]";
					reader.selectPath(lastPrefix);
					// 1.1.2.1. read SMP:Endpoint
					endpoint.setTransportProfile(reader.getAttribute("transportProfile", true));
					// EndpointURI is preferred; when it is absent or empty,
					// EndpointReference/Address is tried, and with both missing the URI is "".
					String endpointURI = readOptional(reader, lastPrefix + "/EndpointURI");
					if (PlatformUtils.isNullOrEmpty(endpointURI)) {
						endpointURI = readOptional(reader, lastPrefix + "/EndpointReference/Address");
					}
					endpoint.setEndpointUri(endpointURI);
					// Only the exact text "true" sets the flag; an absent element reads as "" and
					// gives false.
					endpoint.setRequireBusinessLevelSignature(ByteUtil.isEqual(
						readOptional(reader, lastPrefix + "/RequireBusinessLevelSignature"), "true"));
					endpoint.setMinimumAuthenticationLevel(readOptional(reader, lastPrefix + "/MinimumAuthenticationLevel"));
					endpoint.setServiceActivationDate(readOptional(reader, lastPrefix + "/ServiceActivationDate"));
					endpoint.setServiceExpirationDate(readOptional(reader, lastPrefix + "/ServiceExpirationDate"));
					// The certificate text is base64-decoded; an absent element hands "" to the
					// decoder.
					endpoint.setCertificate(ByteUtil.decodeBase64(readOptional(reader, lastPrefix + "/Certificate")));
					endpoint.setServiceDescription(readOptional(reader, lastPrefix + "/ServiceDescription"));
					endpoint.setTechnicalContactUrl(readOptional(reader, lastPrefix + "/TechnicalContactUrl"));
					endpoint.setTechnicalInformationUrl(readOptional(reader, lastPrefix + "/TechnicalInformationUrl"));
					endpoint.setTechnicalInformationUrl(readOptional(reader, lastPrefix + "/TechnicalInformationUrl"));
					if (reader.hasPath(lastPrefix + "/Extension")) {
						reader.selectPath(lastPrefix + "/Extension");
						endpoint.setExtension(reader.getXml());
					}
					// Each endpoint is reported as soon as it is read, so the onPayload events of
					// a process come before its onEndpoint event.
					notifyPayload(endpoint.getEndpointUri(), endpoint.getTransportProfile(), endpoint.getCertificate());
					endpoints.add(endpoint);
				}
				process.setEndpoints(endpoints);
			}
			if (reader.hasPath(sub + "/Extension")) {
				// 1.1.3. Read SMP:Process.Extension
				reader.selectPath(sub + "/Extension");
				process.setExtension(reader.getXml());
			}
			// Fires once per process after all its endpoints; identifier and scheme stay "" when
			// ProcessIdentifier is absent.
			notifyEndpoint(participantId, participantScheme, docId, docScheme, process.getIdentifier(), process.getScheme());
			processes.add(process);
		}
		if (reader.hasPath("/ServiceMetadata/ServiceInformation/Extension")) {
			// 2. Read ServiceInformation.Extension
			reader.selectPath("/ServiceMetadata/ServiceInformation/Extension");
			// The ServiceInformation extension XML is kept under documentScheme, overwriting any
			// earlier value.
			setDocumentScheme(reader.getXml());
		}
	}
	private void parseRedirect(XmlReader reader) {
		String href;
		// 1. Redirect.href
		reader.selectPath("/ServiceMetadata/Redirect");
		// Throws before the listener is asked when href is missing or empty.
		href = reader.getAttribute("href", true);
		if (PlatformUtils.isNullOrEmpty(href)) {
			throw new SmimeException("Redirect href can't be null or empty.");
		}
		// the listener may reject the redirect by clearing the flag
		boolean[] accept = new boolean[]{ true };
		notifyRedirect(href, accept);
		if (!accept[0]) {
			throw new SmimeException("Redirect reject");
		}
		// Clearing the body forces fetchServiceMetadata to request the redirect target instead of
		// reusing a stored response.
		responseBody = null;
		// The target goes through the same signature check and parsing, so a further Redirect is
		// followed in turn.
		fetchServiceMetadata(href);
	}
	private void parseServiceGroup(String xml) {
		// > Step 1: read SMP:ServiceGroup
		XmlReader reader = new XmlReader(null, runtimeContext);
		reader.setIgnoreNamespaces(true);
		reader.loadXml(xml);
		String prefix = "/ServiceGroup/ServiceMetadataReferenceCollection/ServiceMetadataReference";
		// 1. ServiceGroup.ServiceMetadataReferenceCollection:ServiceMetadataReference
		for (int p = 1; reader.hasPath(prefix + "[" + p + "]"); p++) {
			// > Step 2: foreach ServiceMetadataReference
			String sub = prefix + "[" + p + "]";
			reader.selectPath(sub);
			// > Step 3: Read ServiceMetadataReference Attribute@href
			String href = reader.getAttribute("href", true);
			if (PlatformUtils.isNullOrEmpty(href)) {
				continue;
			}
			// "/services/" is 10 characters, so pos + 10 is where the encoded segment starts, and
			// the length test requires that segment to be non-empty.
			int pos = href.indexOf("/services/");
			if (pos > -1 && href.length() > pos + 10) {
				// > Step 4: validate & extract entity ID
				String encodeId = href.substring(pos + 10);
				String rawId = decodeName(encodeId);
				// The decoded text is split at the first "::": "s::a::b" gives scheme "s" and
				// identifier "a::b"; text without "::", or with nothing after it, is skipped.
				pos = rawId.indexOf("::");
				if (pos > -1 && rawId.length() > pos + 2) {
					String rawScheme = rawId.substring(0, pos);
					String rawPartId = rawId.substring(pos + 2);
					// Step 5: save & notify entityId, scheme and href
					ParticipantReference ref = new ParticipantReference();
					ref.setParticipantId(rawPartId);
					ref.setScheme(rawScheme);
					ref.setHref(href);
					// Only well-formed references are stored and reported; an href lacking
					// "/services/" is skipped without error.
					references.add(ref);
					notifyProcess(rawPartId, rawScheme, href);
				}
			}
		}
		if (reader.hasPath("/ServiceGroup/Extension")) {
			reader.selectPath("/ServiceGroup/Extension");
			// Overwrites documentScheme with the service group extension XML.
			setDocumentScheme(reader.getXml());
		}
	}
	@Override
	protected String handleEvent(MessageContext mtx)
		throws SmimeException {
		// Query events read state: headers come from the base class and the response body from
		// responseBody.
		if (mtx.isEvent("TransferredHeaders") && mtx.isQuery()) {
			return getTransferredHeaders();
		}
		if (mtx.isEvent("Response")) {
			if (mtx.isQuery()) {
				return responseBody;
			}
			// A non-query Response event stores the supplied body, which the next
			// fetchServiceMetadata uses in place of an HTTP request.
			responseBody = mtx.getValue();
			return "";
		}
		return super.handleEvent(mtx);
	}
	/**
	 * Encodes a "scheme::identifier" pair for use in the lookup URL.
	 */
	private String encodeName(String s) {
		// Reuses the shared coder, so the mode 3 and no-padding settings from the constructor
		// apply.
		base32Coder.setDecodedData(ByteUtil.stringToBytes(s));
		base32Coder.encode();
		return ByteUtil.bytesToString(base32Coder.getEncodedData());
	}
	/**
	 * Reverses {@link #encodeName(String)}.
	 */
	private String decodeName(String s) {
		// Expects text in the form encodeName produces, since both use the same coder settings.
		base32Coder.setEncodedData(ByteUtil.stringToBytes(s));
		base32Coder.decode();
		return ByteUtil.bytesToString(base32Coder.getDecodedData());
	}
	/**
	 * Returns "" rather than null for a missing element; it also moves the reader's selection,
	 * which is harmless because every caller passes absolute paths.
	 */
	private static String readOptional(XmlReader reader, String absPath) {
		if (reader.hasPath(absPath)) {
			reader.selectPath(absPath);
			return reader.getText();
		}
		return "";
	}
	private class Process {
		private String identifier;
		private String extension;
		private String scheme;
		private Vector endpoints = new Vector(); // Endpoint Array.
		/**
		 * A process read without a ProcessIdentifier or Extension reports empty strings instead of
		 * null.
		 */
		public Process() {
			identifier = "";
			extension = "";
			scheme = "";
		}
		public String getExtension() {
			return extension;
		}
		public void setExtension(String ext) {
			extension = ext;
		}
		public String getIdentifier() {
			return identifier;
		}
		public void setIdentifier(String id) {
			identifier = id;
		}
		public String getScheme() {
			return scheme;
		}
		public void setScheme(String sch) {
			scheme = sch;
		}
		public Vector getEndpoints() {
			return endpoints;
		}
		public void setEndpoints(Vector points) {
			endpoints = points;
		}
	}
}
