package GalmeTo;

/**
 * Receives the events of {@link SmpLookup}.
 */
public interface LookupListener {
	/**
	 * Raised for each endpoint read: its URI, transport profile and certificate.
	 */
	void onPayload(String endpointUri, String transportProfile, byte[] certificate);
	/**
	 * Raised for each process read: participant id and scheme, document id and scheme, process id and scheme.
	 */
	void onEndpoint(String participantId, String participantScheme, String documentId, String documentScheme, String processId, String processScheme);
	/**
	 * Raised for each reference of a service group: participant id, scheme and href.
	 */
	void onProcess(String participantId, String scheme, String href);
	/**
	 * Raised with the status of each HTTP response.
	 */
	void onStatus(int code, String version, String description);
	/**
	 * Raised with a message about a request.
	 */
	void onMessage(int level, String message);
	/**
	 * Raised before a redirect is followed; clearing accept[0] refuses it.
	 */
	void onRedirect(String location, boolean[] accept);
}
