package GalmeTo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.file.FileSystems;
import java.nio.file.PathMatcher;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves data between a location and the caller's streams: in download mode the location is
 * read into the output stream, in upload mode the input stream is written to the location.
 * This engine serves local files; a local directory is read as the list of its file names
 * that match the filter.
 */
public class TransferEngine
{
	private static final int STATE_CONNECTING = 1;
	private static final int STATE_TRANSFERRING = 2;
	private static final int STATE_DONE = 3;
	private static final int STATE_STOPPED = 4;
	private static final int STATE_FAILED = 5;

	/**
	 * The engine's settings: "remotefile", the path taken from the location, and those added
	 * with {@link #addSetting(String)}.
	 */
	protected final Settings properties = new Settings();

	/**
	 * The location the engine was created for.
	 */
	protected String location;

	/**
	 * The path transferred.
	 */
	protected String path;

	/**
	 * The timeout in seconds.
	 */
	protected int timeout;

	/**
	 * The header lines sent with the transfer.
	 */
	protected String header;

	/**
	 * The content type of the data read.
	 */
	protected String contentType;

	/**
	 * Whether the content type is guessed from the name.
	 */
	protected boolean contentTypeGuessed;

	/**
	 * The content description of the data read, or null.
	 */
	protected String contentDescription;

	/**
	 * The size of the data read, or -1 when unknown.
	 */
	protected long totalBytes;

	private TransferEventListener listener;
	private String mode;
	private InputStream input;
	private OutputStream output;
	private String filter;
	private InputStream source;
	private OutputStream target;
	private boolean upload;
	private boolean active;
	private boolean stopped;
	private long bytesTransferred;
	private String errorMessage;
	private final List<String> log = new ArrayList<>();

	/**
	 * Creates the engine for a location: a file path or a file: URL.
	 *
	 * @param location the location
	 * @param settings the channel settings
	 * @throws SqlException when the location is a malformed file: URL
	 */
	public TransferEngine(String location, Settings settings) throws SqlException
	{
		this.location = location;
		String file = location;
		if (location != null && location.regionMatches(true, 0, "file:", 0, 5))
		{
			try
			{
				file = Paths.get(URI.create(location)).toString();
			}
			catch (IllegalArgumentException ex)
			{
				throw new SqlException("TransferEngine", "Invalid location: " + location);
			}
		}
		this.properties.set("remotefile", file);
	}

	/**
	 * Sets the listener that receives the engine's events.
	 */
	public void setEventListener(TransferEventListener listener)
	{
		this.listener = listener;
	}

	/**
	 * Sets the path transferred.
	 */
	public void setPath(String path)
	{
		this.path = path;
	}

	/**
	 * Sets the timeout in seconds.
	 */
	public void setTimeout(int seconds)
	{
		this.timeout = seconds;
	}

	/**
	 * Adds a "Key=Value" setting to the engine's properties. TransferredDataLimit is the
	 * largest number of bytes a transfer may move; RecordToFile names a file each finished
	 * transfer is appended to as a line: location, success, length and message, by tabs.
	 */
	public void addSetting(String keyValuePair)
	{
		int pos = keyValuePair.indexOf('=');
		if (pos < 0)
		{
			this.properties.set(keyValuePair.trim(), "");
		}
		else
		{
			this.properties.set(keyValuePair.substring(0, pos).trim(), keyValuePair.substring(pos + 1));
		}
	}

	/**
	 * Sets the transfer mode: "upload" writes the input stream to the location, any other mode
	 * reads the location into the output stream.
	 */
	public void setMode(String mode)
	{
		this.mode = mode;
	}

	/**
	 * Sets the stream that provides the data to upload.
	 */
	public void setInput(InputStream input)
	{
		this.input = input;
	}

	/**
	 * Sets the stream that accepts the data downloaded.
	 */
	public void setOutput(OutputStream output)
	{
		this.output = output;
	}

	/**
	 * Sets the file name pattern (such as "*.txt") a directory is listed with.
	 */
	public void setFilter(String filter)
	{
		this.filter = filter;
	}

	/**
	 * Sets the header lines ("Name: value") sent with the transfer.
	 */
	public void setHeader(String header)
	{
		this.header = header;
	}

	/**
	 * Runs a transfer to its end, or until it is stopped or fails. A failure sets the error
	 * message and raises an error message and the failed state.
	 */
	public void start()
	{
		close();
		this.bytesTransferred = 0;
		this.errorMessage = null;
		this.stopped = false;
		this.upload = "upload".equalsIgnoreCase(this.mode);
		try
		{
			if (PlatformUtils.isNullOrEmpty(this.location))
			{
				throw new IOException("No location is given.");
			}
			this.totalBytes = -1;
			this.listener.onValue(this.upload ? 1 : 0, getChannel(), this.path);
			setState(STATE_CONNECTING, (this.upload ? "Uploading to " : "Downloading from ") + getChannel() + " " + this.path);
			if (this.upload)
			{
				if (this.input == null)
				{
					throw new IOException("No input stream is set.");
				}
				this.target = openWrite();
				this.source = this.input;
			}
			else
			{
				if (this.output == null)
				{
					throw new IOException("No output stream is set.");
				}
				this.source = openRead();
				this.target = this.output;
			}
			transfer();
		}
		catch (IOException | RuntimeException ex)
		{
			fail(ex);
		}
	}

	/**
	 * Continues a stopped transfer where it stopped; does nothing when none is stopped.
	 */
	public void resume()
	{
		if (this.stopped && !this.active && this.source != null)
		{
			this.stopped = false;
			try
			{
				transfer();
			}
			catch (IOException | RuntimeException ex)
			{
				fail(ex);
			}
		}
	}

	/**
	 * Stops the running transfer after the current block; it can be resumed.
	 */
	public void stop()
	{
		if (this.active)
		{
			this.stopped = true;
		}
	}

	/**
	 * Flushes the stream data is written to.
	 */
	public void flush()
	{
		try
		{
			if (this.target != null)
			{
				this.target.flush();
			}
			else if (this.output != null)
			{
				this.output.flush();
			}
		}
		catch (IOException ex)
		{
			this.errorMessage = SmimeException.messageOf(ex);
		}
	}

	/**
	 * Closes the streams the engine opened; the caller's streams stay open.
	 */
	public void close()
	{
		InputStream in = this.source;
		OutputStream out = this.target;
		this.source = null;
		this.target = null;
		this.active = false;
		try
		{
			if (in != null && in != this.input)
			{
				in.close();
			}
			if (out != null && out != this.output)
			{
				out.close();
			}
		}
		catch (IOException ex)
		{
			this.errorMessage = SmimeException.messageOf(ex);
		}
	}

	/**
	 * Whether a transfer is running.
	 */
	public boolean isActive()
	{
		return this.active;
	}

	/**
	 * The number of bytes moved by the last transfer.
	 */
	public long getBytesTransferred()
	{
		return this.bytesTransferred;
	}

	/**
	 * A line of the log, counted from 0, or null when there is none.
	 */
	public String getLine(int lineNumber)
	{
		return hasLine(lineNumber) ? this.log.get(lineNumber) : null;
	}

	/**
	 * Whether the log has the line, counted from 0.
	 */
	public boolean hasLine(int lineNumber)
	{
		return lineNumber >= 0 && lineNumber < this.log.size();
	}

	/**
	 * The log, one line for each status.
	 */
	public String getLog()
	{
		return String.join("\n", this.log);
	}

	/**
	 * The message of the last failure, or null.
	 */
	public String getErrorMessage()
	{
		return this.errorMessage;
	}

	/**
	 * The connection the location is reached through.
	 */
	protected String getChannel()
	{
		return "file";
	}

	/**
	 * Opens the location for reading and sets the content type and size.
	 */
	protected InputStream openRead() throws IOException
	{
		File file = new File(this.path);
		if (file.isDirectory())
		{
			PathMatcher matcher = FileSystems.getDefault().getPathMatcher("glob:" + (PlatformUtils.isNullOrEmpty(this.filter) ? "*" : this.filter));
			StringBuilder names = new StringBuilder();
			String[] list = file.list();
			Arrays.sort(list);
			for (String name : list)
			{
				if (matcher.matches(Paths.get(name)))
				{
					names.append(name).append("\r\n");
				}
			}
			byte[] data = ByteUtil.stringToBytes(names.toString());
			this.contentType = "text/plain";
			this.contentTypeGuessed = false;
			this.totalBytes = data.length;
			return new ByteArrayInputStream(data);
		}
		InputStream in = new FileInputStream(file);
		this.contentType = URLConnection.guessContentTypeFromName(file.getName());
		if (this.contentType == null)
		{
			this.contentType = "application/octet-stream";
		}
		this.contentTypeGuessed = true;
		this.totalBytes = file.length();
		return in;
	}

	/**
	 * Opens the location for writing.
	 */
	protected OutputStream openWrite() throws IOException
	{
		return new FileOutputStream(this.path);
	}

	/**
	 * Ends a transfer whose data has all been moved and gives its result message.
	 */
	protected String complete() throws IOException
	{
		close();
		return "OK";
	}

	private void transfer() throws IOException
	{
		int limit = TextUtil.toInt(this.properties.get("TransferredDataLimit"), 0);
		int mode = this.upload ? 1 : 0;
		byte[] buffer = new byte[8192];
		this.active = true;
		setState(STATE_TRANSFERRING, "Transferring");
		int n;
		while (!this.stopped && (n = this.source.read(buffer)) >= 0)
		{
			if (limit > 0 && this.bytesTransferred + n > limit)
			{
				throw new IOException("The transferred data limit of " + limit + " bytes is exceeded.");
			}
			this.target.write(buffer, 0, n);
			byte[] block = Arrays.copyOf(buffer, n);
			long offset = this.bytesTransferred;
			this.bytesTransferred += n;
			this.listener.onBlock(mode, offset, n, 0);
			if (!this.upload)
			{
				this.listener.onData(block, this.contentType, this.contentDescription, this.path, new boolean[]{ this.contentTypeGuessed });
			}
			this.listener.onChunk(mode, this.totalBytes, n, block);
			this.listener.onProgress(n);
		}
		this.active = false;
		if (this.stopped)
		{
			setState(STATE_STOPPED, "Stopped after " + this.bytesTransferred + " bytes");
			return;
		}
		String message = complete();
		setState(STATE_DONE, "Done: " + this.bytesTransferred + " bytes, " + message);
		record(true, message);
	}

	private void fail(Exception ex)
	{
		close();
		this.stopped = false;
		this.errorMessage = SmimeException.messageOf(ex);
		this.listener.onMessage(1, this.errorMessage);
		setState(STATE_FAILED, "Error: " + this.errorMessage);
		record(false, this.errorMessage);
	}

	private void setState(int state, String status)
	{
		this.log.add(status);
		this.listener.onStatus(status);
		this.listener.onState(state);
	}

	private void record(boolean success, String message)
	{
		String file = this.properties.get("RecordToFile");
		if (!PlatformUtils.isNullOrEmpty(file))
		{
			try (FileWriter writer = new FileWriter(file, true))
			{
				writer.write(this.location + "\t" + success + "\t" + this.bytesTransferred + "\t" + message + System.lineSeparator());
			}
			catch (IOException ex)
			{
				this.log.add("Error: " + SmimeException.messageOf(ex));
			}
		}
		this.listener.onRecord(this.location, success, this.bytesTransferred, message);
	}
}
