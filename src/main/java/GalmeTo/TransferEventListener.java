package GalmeTo;

/**
 * Receives the events of a {@link TransferEngine}.
 */
public interface TransferEventListener
{
	/**
	 * Raised when a transfer finishes, well or not.
	 *
	 * @param uri the location
	 * @param response true when the transfer succeeded
	 * @param length the number of bytes transferred
	 * @param message the result message
	 */
	void onRecord(String uri, boolean response, long length, String message);

	/**
	 * Raised after each block is transferred.
	 *
	 * @param length the number of bytes in the block
	 */
	void onProgress(int length);

	/**
	 * Raised with a message: type 0 for information, 1 for an error.
	 */
	void onMessage(int type, String message);

	/**
	 * Raised when a transfer starts.
	 *
	 * @param mode 0 for download, 1 for upload
	 * @param channel the connection ("file" or the scheme and host of a URL)
	 * @param path the transfer path
	 */
	void onValue(int mode, String channel, String path);

	/**
	 * Raised for each block transferred.
	 *
	 * @param mode 0 for download, 1 for upload
	 * @param offset the block start offset
	 * @param size the block size
	 * @param type the block type, 0 for data
	 */
	void onBlock(int mode, long offset, long size, int type);

	/**
	 * Raised for each block read from the location.
	 *
	 * @param data the data block
	 * @param content_type the content type
	 * @param content_description the content description, or null
	 * @param path the transfer path
	 * @param guessed guessed[0] is true when the content type is guessed from the name
	 */
	void onData(byte[] data, String content_type, String content_description, String path, boolean[] guessed);

	/**
	 * Raised when the status changes, with a line of the log.
	 */
	void onStatus(String message);

	/**
	 * Raised when the state changes: 1 connecting, 2 transferring, 3 done, 4 stopped, 5 failed.
	 */
	void onState(int state);

	/**
	 * Raised for each block transferred.
	 *
	 * @param operation 0 for download, 1 for upload
	 * @param totalBytes the size of the data, or -1 when unknown
	 * @param transferredBytes the number of bytes in the block
	 * @param data the block
	 */
	void onChunk(int operation, long totalBytes, int transferredBytes, byte[] data);
}
