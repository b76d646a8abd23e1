package GalmeTo;

/**
 * Receives decoded text and the parsed entries of a response.
 */
public interface DataListener {
    /**
     * Receives a run of decoded characters.
     */
    void onCharacters(char[] chars, int offset, int count) throws Exception;

    /**
     * Gets the content the listener gathered, or null when it keeps none.
     */
    String getContent();

    /**
     * Receives a named entry with a flag.
     */
    void onNamedEntry(String key, int flag, String value);

    /**
     * Receives an entry with a flag and a code.
     */
    void onFlagEntry(String key, boolean hasValue, long code, String value);

    /**
     * Receives a typed entry with a flag and a code.
     */
    void onFieldEntry(String key, String keyType, boolean hasValue, long code, String value);

    /**
     * Receives a subject, position and object.
     */
    void onTriple(String s, int p, String o);

    /**
     * Receives a labelled entry with its length.
     */
    void onLabel(int length, String key, String value);

    /**
     * Receives the index of the current entry.
     */
    void onIndex(int index);

    /**
     * Receives a file record.
     */
    void onRecord(String tag, String filename, String checksum, String encryption, String owner, boolean deleted);
}
