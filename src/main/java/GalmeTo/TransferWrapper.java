package GalmeTo;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * File transfer management.
 *  
 */
public class TransferWrapper implements FileTransfer, TransferEventListener
{
	/**
	 * Holds the file transfer instance for internal use.
	 */
	private TransferEngine engine = null;
	
	/**
	 * Stores a reference to the event listener, which receives file transfer events.
	 */
	private FileTransferEventListener listener = null;
	
	/**
	 * Creates the transfer engine for the given location and applies the channel settings.
	 * 
	 * @param location the location whose protocol selects the engine
	 * @param settings the channel settings
	 * @param listener the event listener instance
	 */
	public void open(String location, Settings settings, FileTransferEventListener listener) throws SqlException
	{
		// Engine events come back through this wrapper's handlers and are forwarded here; a null
		// listener makes them all no-ops.
		this.listener = listener;
		
		// Protocol code 7 selects the extended engine; every other code uses the base engine.
		if (ProtocolResolver.getProtocol(location) == 7)
		{
			engine = new ExtendedTransferEngine(location, settings);
		}
		else
		{
			engine = new TransferEngine(location, settings);
		}

    	// The wrapper registers itself, so the listener is reached only through the on* methods
    	// below.
    	engine.setEventListener(this);

		// The initial path comes from the engine's own "remotefile" property, which exists only
		// after construction.
		engine.setPath(engine.properties.get("remotefile"));

		// 3600 is passed as the fallback for the timeout setting.
		engine.setTimeout(TextUtil.toInt(settings.get("timeout"), 3600));
		engine.addSetting("TransferredDataLimit=10000000");
		engine.addSetting("AllowTransferEventOnly=true");

		// RecordToFile is forwarded only when it is set to a non-empty value.
		if (!PlatformUtils.isNullOrEmpty(settings.get("RecordToFile")))
		{
			engine.addSetting("RecordToFile=" + settings.get("RecordToFile"));
		}
	}

    /**
     * Starts the current operation. 
     */
	@Override
	public void start()
	{
		// Before open or after dispose, calls like this do nothing, and getters return 0, null or
		// false.
		if (engine != null)
		{
			engine.start();
		}
	}

	/**
	 * Resumes the current transfer operation.
	 */
	@Override
	public void resume()
	{
		if (engine != null)
		{
			engine.resume();
		}
	}

	/**
	 * Flushes the data buffers of the current transfer operation.
	 * 
	 * @param all if true, then all of the remaining data must be transferred
	 */
	@Override
	public void flush(boolean all)
	{
		if (engine != null)
		{
			// The engine flush takes no flag, so both values of all act alike.
			engine.flush();
		}
	}

    /**
     * Returns the number of data bytes currently transferred.
     * 
     * @return the number of bytes
     */
	@Override
	public long getBytesTransferred()
	{
		if (engine != null)
		{
			return engine.getBytesTransferred();
		}
		return 0;
	}

	/**
	 * Returns a line of the transfer engine.
	 * 
	 * @param lineNumber the line number
	 * @return the line, or null when no engine is open
	 */
	@Override
	public String getLine(int lineNumber)
	{
		if (engine != null)
		{
			return engine.getLine(lineNumber);
		}
		return null;
	}
	
	/**
	 * Indicates whether the transfer engine has the given line.
	 * 
	 * @param lineNumber the line number
	 * @return true if the line is available
	 */
	@Override
	public boolean hasLine(int lineNumber)
	{
		if (engine != null)
		{
			return engine.hasLine(lineNumber);
		}
		return false;
	}
	
	/**
	 * Returns the log of the transfer engine.
	 * 
	 * @return the log, or null when no engine is open
	 */
	@Override
	public String getLog()
	{
		if (engine != null)
		{
			return engine.getLog();
		}
		return null;
	}
	
    /**
     * Sets the remote file path (URI).
     * 
     * @param path the new file path (URI)
     */
	@Override
	public void setPath(String path)
	{
		if (engine != null)
		{
			engine.setPath(path);
		}
	}
	
    /**
     * Returns the most recent error message.
     * 
     * @return the error message
     */
	@Override
	public String getErrorMessage()
	{
		if (engine != null)
		{
			return engine.getErrorMessage();
		}
		return null;
	}

    /**
     * Sets the transfer mode.
     * 
     * @param sMode the required transfer mode
     */
	@Override
	public void setMode(String sMode) 
	{
		if (engine != null)
		{
			engine.setMode(sMode);
		}
	}
	
    /**
     * Sets an instance of the <tt>InputStream</tt> class to provide data for the transfer from this interface to the remote storage.
     * 
     * @param is the interface instance
     */
	@Override
	public void setInput(InputStream is)
	{
		if (engine != null)
		{
			engine.setInput(is);
		}
	}

    /**
     * Sets an instance of the <tt>OuputStream</tt> class to accept data from the remote storage.
     * 
     * @param os the interface instance
     */
	@Override
	public void setOutput(OutputStream os)
	{
		if (engine != null)
		{
			engine.setOutput(os);
		}
	}

    /**
     * Indicates whether the transfer operation is active.
     * 
     * @return boolean flag indicating whether the transfer operation is active
     */
	@Override
	public boolean isActive()
	{
		if (engine != null)
		{
			return engine.isActive();
		}
		return false;
	}

    /**
     * Stops the channel, closes the connection and releases the engine.
     */
	@Override
	public void dispose()
	{
		// Order matters: the engine is stopped, then closed, then dropped. After that, open must
		// be called again.
		if (engine != null)
		{
			engine.stop();
			
			// Close the connection
			engine.close();

			// Free resources
			engine = null;
		}
	}

    /**
     * Notifies the channel to stop processing.
     */
	@Override
	public void suspend() 
	{
		// Unlike dispose, suspend only stops the engine; the connection stays open and the engine
		// is kept.
		if (engine != null)
		{
			engine.stop();
		}
	}
	
    /**
     * Closes the connection.
     */
	@Override
	public void close()
	{
		// The engine reference is kept, so later calls still reach the closed engine.
		if (engine != null)
		{
			engine.close();
		}
	}

    /**
     * Adds a key=value pair to the "additional" setting of the channel.
     * 
     * @param keyValuePair the string to add
     */
	@Override
	public void addSetting(String keyValuePair)
	{
		if (engine != null)
		{
			engine.addSetting(keyValuePair);
		}
	}

    /**
     * Sets the filter.
     * 
     * @param filter the filter
     */
	@Override
	public void setFilter(String filter) 
	{
		// This must be called after open: unlike most methods here, it does not check for a
		// missing engine.
		engine.setFilter(filter);
	}

    /**
     * Sets the header for the data transfer.
     * 
     * @param header the header
     */
	@Override
	public void setHeader(String header) 
	{
		// This must be called after open; there is no check for a missing engine.
		engine.setHeader(header);
	}

	/**
     * Raises the event that occurs when the transfer channel finishes the request.
     * 
     * @param uri the URI
     * @param response if true, then the server responded with success
     * @param length the resource length
     * @param message the request message
     */
	@Override
	public void onRecord(String uri, boolean response, long length, String message)
	{
		if (listener != null)
		{
			listener.onRecord(uri, response, length, message);
		}
	}

	/**
     * Raises the event that occurs when the transfer channel sends a data chunk.
     * 
     * @param length the number of bytes sent
     */
	@Override
	public void onProgress(int length)
	{
		if (listener != null)
		{
			listener.onProgress(length);
		}
	}

	/**
     * Raises the event that occurs when the transfer channel reports a message.
     * 
     * @param type the message type
     * @param message the message
     */
	@Override
	public void onMessage(int type, String message)
	{
		if (listener != null)
		{
			listener.onMessage(type, message);
		}
	}

	/**
     * Raises the event that occurs when the transfer channel sends a initial or update log info.
     * 
     * @param mode the transfer mode
     * @param channel the connection info of the transfer channel
     * @param path the transfer path
     */
	@Override
	public void onValue(int mode, String channel, String path)
	{
		if (listener != null)
		{
			listener.onValue(mode, channel, path);
		}
	}

	/**
     * Raises the event that occurs when the transfer channel processes a data block.
     * 
     * @param mode the transfer mode
     * @param offset the block start offset
     * @param size the block size
     * @param type the block type
     */
	@Override
	public void onBlock(int mode, long offset, long size, int type)
	{
		if (listener != null)
		{
			listener.onBlock(mode, offset, size, type);
		}
	}

	/**
     * Raises the event that occurs when the transfer channel receives a data block.
     * 
     * @param data the data block
     * @param content_type the content type
     * @param content_description the content description
     * @param path the file path/remote URI destination
     * @param guessed the flags passed on to the listener
     */
	@Override
	public void onData(byte[] data, String content_type, String content_description, String path, boolean[] guessed)
	{
		if (listener != null)
		{
			listener.onData(data, content_type, content_description, path, guessed);
		}
	}

	/**
     * Raises the event that occurs when the transfer channel changes its status.
     * 
     * @param message the status info
     */
	@Override
	public void onStatus(String message)
	{
		if (listener != null)
		{
			listener.onStatus(message);
		}
	}

	/**
     * Raises the event that occurs when the transfer channel changes its state.
     * 
     * @param state the state
     */
	@Override
	public void onState(int state)
	{
		if (listener != null)
		{
			listener.onState(state);
		}
	}

	/**
     * Raises the event that occurs when the transfer channel receives a data block.
     * 
     * @param operation the operation type
     * @param totalBytes the total number of bytes
     * @param transferredBytes the transferred number of bytes
     * @param data the actual data (can be null)
     */
	@Override
	public void onChunk(int operation, long totalBytes, int transferredBytes, byte[] data)
	{
		if (listener != null)
		{
			listener.onChunk(operation, totalBytes, transferredBytes, data);
		}
	}
}
