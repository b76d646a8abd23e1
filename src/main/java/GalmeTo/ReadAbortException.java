package GalmeTo;

/**
 * Raised by a content sink to stop reading a message; it passes through the verifier unchanged.
 */
public class ReadAbortException extends RuntimeException
{
	/**
	 * Creates the exception with a message.
	 */
	public ReadAbortException(String message)
	{
		super(message);
	}
}
