package GalmeTo;

/**
 * Raised when input that was taken to be encoded data cannot be decoded.
 */
public class MalformedDataException extends SmimeException
{
	/**
	 * Creates the exception with a code and a message.
	 */
	public MalformedDataException(int code, String message)
	{
		super(code, message);
	}
}
