package GalmeTo;

/**
 * Receives the content that a signed-data parser finds encapsulated in a signature.
 */
interface StreamVerifier
{
	/**
	 * Takes the next piece of encapsulated content.
	 */
	void update(byte[] data, int offset, int length);
}
