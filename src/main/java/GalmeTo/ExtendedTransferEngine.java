package GalmeTo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;

/**
 * The transfer engine for http and https URLs (protocol code 7): a download is a GET, an
 * upload a PUT of the input stream. The header lines are sent with the request and the
 * timeout applies to connecting and reading.
 */
public class ExtendedTransferEngine extends TransferEngine
{
	private final String channel;
	private HttpURLConnection connection;

	/**
	 * Creates the engine for an http or https URL; "remotefile" is its path and query.
	 *
	 * @param location the URL
	 * @param settings the channel settings
	 * @throws SqlException when the location is a malformed URL
	 */
	public ExtendedTransferEngine(String location, Settings settings) throws SqlException
	{
		super(location, settings);
		URI uri;
		try
		{
			uri = URI.create(location.trim());
		}
		catch (IllegalArgumentException ex)
		{
			throw new SqlException("ExtendedTransferEngine", "Invalid location: " + location);
		}
		this.channel = uri.getScheme() + "://" + uri.getRawAuthority();
		this.properties.set("remotefile", uri.getRawPath() + (uri.getRawQuery() == null ? "" : "?" + uri.getRawQuery()));
	}

	@Override
	protected String getChannel()
	{
		return this.channel;
	}

	@Override
	protected InputStream openRead() throws IOException
	{
		HttpURLConnection conn = connect("GET");
		int code = conn.getResponseCode();
		if (code >= 400)
		{
			throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
		}
		this.contentType = conn.getContentType();
		this.contentTypeGuessed = this.contentType == null;
		if (this.contentTypeGuessed)
		{
			this.contentType = "application/octet-stream";
		}
		this.contentDescription = conn.getHeaderField("Content-Description");
		this.totalBytes = conn.getContentLengthLong();
		return conn.getInputStream();
	}

	@Override
	protected OutputStream openWrite() throws IOException
	{
		HttpURLConnection conn = connect("PUT");
		conn.setDoOutput(true);
		conn.setChunkedStreamingMode(8192);
		return conn.getOutputStream();
	}

	@Override
	protected String complete() throws IOException
	{
		HttpURLConnection conn = this.connection;
		close();
		int code = conn.getResponseCode();
		String message = "HTTP " + code + " " + conn.getResponseMessage();
		conn.disconnect();
		if (code >= 400)
		{
			throw new IOException(message);
		}
		return message;
	}

	private HttpURLConnection connect(String method) throws IOException
	{
		this.connection = (HttpURLConnection) URI.create(this.channel + this.path).toURL().openConnection();
		this.connection.setRequestMethod(method);
		this.connection.setConnectTimeout(this.timeout * 1000);
		this.connection.setReadTimeout(this.timeout * 1000);
		if (this.header != null)
		{
			for (String line : this.header.split("\r?\n"))
			{
				int pos = line.indexOf(':');
				if (pos > 0)
				{
					this.connection.setRequestProperty(line.substring(0, pos).trim(), line.substring(pos + 1).trim());
				}
			}
		}
		return this.connection;
	}
}
