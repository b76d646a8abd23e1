package GalmeTo;

/**
 * Tells whether data looks like Base64 text.
 */
final class Base64Detection
{
	private Base64Detection()
	{
	}

	/**
	 * Tells whether the data looks like Base64 text; with skipHeaders, only what follows the first blank line is looked at.
	 */
	static boolean looksLikeBase64(byte[] data, boolean skipHeaders)
	{
		int offset = 0;

		if (skipHeaders)
		{
			int index = ByteAccumulator.search(data, Constants.HEADER_TERMINATOR);
			offset = (index < 0) ? data.length : index + Constants.HEADER_TERMINATOR.length;
		}

		return looksLikeBase64(data, offset, data.length - offset);
	}

	/**
	 * Tells whether a range of data (its first 4096 bytes) holds only Base64 characters and line breaks, and some of the former.
	 */
	static boolean looksLikeBase64(byte[] data, int offset, int length)
	{
		boolean found = false;

		for (int index = offset; index < offset + Math.min(length, 4096); index ++)
		{
			int c = data[index] & 0xff;

			if (isBase64Char(c))
			{
				found = true;
			}
			else if ((c != 13) && (c != 10))
			{
				return false;
			}
		}

		return found;
	}

	/**
	 * Tells whether a character belongs to the Base64 alphabet or is its padding.
	 */
	static boolean isBase64Char(int c)
	{
		return ((c >= 'A') && (c <= 'Z')) || ((c >= 'a') && (c <= 'z')) || ((c >= '0') && (c <= '9')) || (c == '+') || (c == '/') || (c == '=');
	}
}
