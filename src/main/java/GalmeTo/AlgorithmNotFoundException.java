package GalmeTo;

/**
 * Raised when an algorithm, or a mode or padding of one, is not available.
 */
public class AlgorithmNotFoundException extends Exception
{
	/**
	 * Creates the exception with a message.
	 */
	public AlgorithmNotFoundException(String message)
	{
		super(message);
	}
}
