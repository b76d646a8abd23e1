package GalmeTo;

/**
 * Receives the events of a transfer: its headers, its bytes and its sizes.
 */
public interface TransferListener {
    /**
     * Receives one header of the response.
     */
    void logHeader(String key, String value);

    /**
     * Receives a chunk of data. Type 1 is the body of the object being read; contentLength is the
     * whole length when known, else -1.
     */
    void onData(int dataType, long contentLength, int offset, byte[] data);

    /**
     * Receives the sizes of a finished response.
     */
    void onSizes(int contentLength, long headerLength, long trailerLength, int statusCode);

    /**
     * Receives a count of items.
     */
    void onCount(int offset);

    /**
     * Receives flags for a tag.
     */
    void onFlags(String tag, boolean[] flags);

    /**
     * Receives the metadata of an entry.
     */
    void onMetadata(byte[] dateTime, String owner, String group, String permissions, boolean[] flags);
}
