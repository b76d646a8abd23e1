package GalmeTo;

/**
 * Byte sequences used when scanning MIME messages.
 */
final class Constants
{
	/**
	 * The blank line that ends a block of MIME headers.
	 */
	static final byte[] HEADER_TERMINATOR = {13, 10, 13, 10};

	/**
	 * An empty byte array.
	 */
	static final byte[] EMPTY = new byte[0];

	/**
	 * A bare line feed.
	 */
	static final byte[] LINE_BREAK_PATTERN = {10};

	/**
	 * A carriage return and line feed.
	 */
	static final byte[] CRLF = {13, 10};

	private Constants()
	{
	}
}
