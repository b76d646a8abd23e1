package GalmeTo;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * A file transfer channel: moves data between a location and the caller's streams.
 */
public interface FileTransfer
{
	/**
	 * Starts the transfer.
	 */
	void start();

	/**
	 * Resumes a stopped transfer.
	 */
	void resume();

	/**
	 * Flushes the data buffers of the transfer.
	 *
	 * @param all if true, then all of the remaining data must be transferred
	 */
	void flush(boolean all);

	/**
	 * Returns the number of data bytes transferred.
	 */
	long getBytesTransferred();

	/**
	 * Returns a line of the transfer log.
	 */
	String getLine(int lineNumber);

	/**
	 * Indicates whether the transfer log has the given line.
	 */
	boolean hasLine(int lineNumber);

	/**
	 * Returns the transfer log.
	 */
	String getLog();

	/**
	 * Sets the remote file path (URI).
	 */
	void setPath(String path);

	/**
	 * Returns the most recent error message.
	 */
	String getErrorMessage();

	/**
	 * Sets the transfer mode.
	 */
	void setMode(String sMode);

	/**
	 * Sets the stream that provides the data to write to the location.
	 */
	void setInput(InputStream is);

	/**
	 * Sets the stream that accepts the data read from the location.
	 */
	void setOutput(OutputStream os);

	/**
	 * Indicates whether a transfer is running.
	 */
	boolean isActive();

	/**
	 * Stops the transfer, closes the connection and releases the channel.
	 */
	void dispose();

	/**
	 * Stops the transfer.
	 */
	void suspend();

	/**
	 * Closes the connection.
	 */
	void close();

	/**
	 * Adds a "Key=Value" setting.
	 */
	void addSetting(String keyValuePair);

	/**
	 * Sets the filter.
	 */
	void setFilter(String filter);

	/**
	 * Sets the header for the data transfer.
	 */
	void setHeader(String header);
}
