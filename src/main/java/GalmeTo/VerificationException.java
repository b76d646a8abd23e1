package GalmeTo;

/**
 * Raised when a signature does not verify; carries an error code and, where there is one, the cause.
 */
public class VerificationException extends SmimeException
{
	private final int code;

	/**
	 * Creates the exception with a code and a message.
	 */
	public VerificationException(int code, String message)
	{
		super(code, message);
		this.code = code;
	}

	/**
	 * Creates the exception for a cause, with a code and a message.
	 */
	public VerificationException(Throwable cause, int code, String message)
	{
		super(cause, message);
		this.code = code;
	}

	/**
	 * Gets the error code.
	 */
	@Override
	public int getCode()
	{
		return this.code;
	}
}
