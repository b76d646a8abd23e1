package GalmeTo;

/**
 * Creates the errors the SQL functions raise.
 */
public final class SqlErrors
{
	private SqlErrors()
	{
	}

	/**
	 * Creates the error a function raises.
	 * 
	 * @param function - the name of the function
	 * @param message - the message
	 * @return the error, with the function as its source
	 */
	public static SqlException create(String function, String message)
	{
		return ErrorFactory.create(function, message, new Object[0]);
	}
}
