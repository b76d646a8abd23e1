package GalmeTo;

/**
 * Text helpers.
 */
public final class TextUtil
{
	private TextUtil()
	{
	}

	/**
	 * Parses an integer, or gives the fallback when the text is null or not a number.
	 */
	public static int toInt(String s, int fallback)
	{
		try
		{
			return s == null ? fallback : Integer.parseInt(s.trim());
		}
		catch (NumberFormatException ex)
		{
			return fallback;
		}
	}
}
