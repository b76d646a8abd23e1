package GalmeTo;

/**
 * Where the content of a signed message goes while it is verified.
 */
public interface ContentSink
{
	/**
	 * Takes the next piece of content; last is true for the final piece of a part.
	 */
	void write(byte[] data, int offset, int length, boolean last);
}
