package GalmeTo;

/**
 * Parses the text arguments of the SQL functions.
 */
public final class ArgumentParser
{
	private ArgumentParser()
	{
	}

	/**
	 * Parses a number.
	 * 
	 * @param value - the text to parse
	 * @param result - receives the number in its first element
	 * @return true when the text is a number
	 */
	public static boolean tryParseDouble(String value, double[] result)
	{
		if (value == null)
		{
			return false;
		}
		try
		{
			result[0] = Double.parseDouble(value.trim());
			return true;
		}
		catch (NumberFormatException e)
		{
			return false;
		}
	}

	/**
	 * Raises the error for an argument that is not a number.
	 * 
	 * @param function - the name of the function
	 * @param value - the argument
	 */
	public static void reportInvalid(String function, String value) throws SqlException
	{
		throw new SqlException(function, "The value '" + value + "' is not a valid number.");
	}
}
