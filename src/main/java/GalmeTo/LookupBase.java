package GalmeTo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Base of the lookup components: makes the HTTP GET requests, keeps the response
 * and raises the status, message and redirect events.
 */
public abstract class LookupBase {
	/**
	 * The runtime context the lookup was created with.
	 */
	protected Object runtimeContext;
	private byte[] responseBody;
	private String transferredHeaders;
	/**
	 * Creates the lookup.
	 * @param owner The component that owns the lookup.
	 * @param runtimeContext The runtime context.
	 */
	protected LookupBase(Object owner, Object runtimeContext) {
		this.runtimeContext = runtimeContext;
		responseBody = null;
		transferredHeaders = null;
	}
	/**
	 * Gets or sets a value by name: "Name" queries it, "Name=Value" sets it.
	 * @param setting The name, or the name and the value.
	 * @return The value queried, or an empty string when a value is set.
	 */
	public String config(String setting) {
		int pos = setting.indexOf('=');
		if (pos < 0) {
			return handleEvent(new MessageContext(setting, null, true));
		}
		return handleEvent(new MessageContext(setting.substring(0, pos).trim(), setting.substring(pos + 1), false));
	}
	/**
	 * Clears the state of the lookup.
	 */
	public void reset() {
		resetState();
	}
	/**
	 * Clears the response of the last request.
	 */
	protected void resetState() {
		responseBody = null;
		transferredHeaders = null;
	}
	/**
	 * Handles a named value a subclass doesn't handle itself.
	 * @throws SmimeException for an unknown name.
	 */
	protected String handleEvent(MessageContext mtx)
		throws SmimeException {
		throw new SmimeException("Unknown setting.");
	}
	/**
	 * Makes an HTTP GET request and keeps the response body and headers.
	 * Redirects are followed when the listener accepts them.
	 * @param url The URL.
	 * @throws SmimeException when the request fails or the server answers with an error.
	 */
	protected void doGet(String url) {
		responseBody = null;
		transferredHeaders = null;
		try {
			while (true) {
				notifyMessage(1, "GET " + url);
				HttpURLConnection conn = (HttpURLConnection) URI.create(url).toURL().openConnection();
				conn.setInstanceFollowRedirects(false);
				conn.setRequestMethod("GET");
				int code = conn.getResponseCode();
				String statusLine = conn.getHeaderField(0);
				String version = statusLine != null && statusLine.indexOf(' ') > 0 ? statusLine.substring(0, statusLine.indexOf(' ')) : "";
				notifyStatus(code, version, conn.getResponseMessage());
				StringBuilder headers = new StringBuilder();
				for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
					if (header.getKey() != null) {
						for (String value : header.getValue()) {
							headers.append(header.getKey()).append(": ").append(value).append("\r\n");
						}
					}
				}
				transferredHeaders = headers.toString();
				String location = conn.getHeaderField("Location");
				if (code >= 300 && code < 400 && location != null) {
					conn.disconnect();
					location = URI.create(url).resolve(location).toString();
					boolean[] accept = new boolean[]{ true };
					notifyRedirect(location, accept);
					if (!accept[0]) {
						throw new SmimeException(code, "Redirect reject");
					}
					url = location;
					continue;
				}
				InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				if (in != null) {
					try (InputStream stream = in) {
						stream.transferTo(body);
					}
				}
				responseBody = body.toByteArray();
				if (code >= 400) {
					throw new SmimeException(code, "HTTP " + code + " " + conn.getResponseMessage());
				}
				return;
			}
		} catch (IOException | IllegalArgumentException ex) {
			throw new SmimeException(ex);
		}
	}
	/**
	 * The body of the last response.
	 */
	protected byte[] getResponseBody() {
		return responseBody;
	}
	/**
	 * The headers of the last response, one "Name: value" a line.
	 */
	protected String getTransferredHeaders() {
		return transferredHeaders;
	}
	/**
	 * Raised with the status of each response.
	 * @param code The HTTP status code.
	 * @param version The HTTP version.
	 * @param description The reason phrase.
	 */
	public abstract void notifyStatus(int code, String version, String description);
	/**
	 * Raised with a message about the request.
	 * @param level The level of the message.
	 * @param message The message.
	 */
	public abstract void notifyMessage(int level, String message);
	/**
	 * Raised before a redirect is followed; clearing accept[0] refuses it.
	 * @param location The URL redirected to.
	 * @param accept Whether to follow it.
	 */
	public abstract void notifyRedirect(String location, boolean[] accept);
}
