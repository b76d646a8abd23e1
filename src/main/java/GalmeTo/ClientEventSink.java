package GalmeTo;

/**
 * Receives the events a ClientCore raises while it runs its session actions.
 */
public interface ClientEventSink {
	/**
	 * A connection to the host was made or closed: a text, the host name, its address, whether that
	 * address is IPv6, and the URL used.
	 */
	void onConnectionInfo(String textMessage, String src, String ip, boolean isIpv6, String data);

	/**
	 * The server presented a certificate: its serial number, the MD5 hash of its encoding, its key
	 * algorithm, its subject and a text.
	 */
	void onCertificate(String handle, String certMd5Hash, String key, String certSubject, String message);

	/**
	 * The host answered on open: its status line, the host name, its address, its Server header and
	 * its port.
	 */
	void onServerInfo(String textMessage, String src, String ip, String server, int port);

	/**
	 * An action finished with the given HTTP status.
	 */
	void onResult(int result, String src);

	/**
	 * A file transfer moved on: a text, the status (0 while it runs), the percent done, "up" or
	 * "down", the file name, and the bytes moved so far in value.
	 */
	void onProgress(String textMessage, int response, int progress, String uphint, String message, String algorithm, String value, int options, String data);

	/**
	 * The server certificate is not trusted: its encoding, its subject, why it failed and its issuer.
	 * Setting src[0] to true accepts it.
	 */
	void onCertificateCheck(byte[] handle, String name, String message, String ca, boolean[] src);

	/**
	 * The text of a response body.
	 */
	void onResponse(String textResponse);

	/**
	 * A request is about to be sent: its method and path, and the host name.
	 */
	void onCommand(String commandText, String src);

	/**
	 * The host refused an action: the status, its reason, the response text and the action.
	 */
	void onMessage(String mbid, String message, String value, String src);
}
