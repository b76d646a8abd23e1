package GalmeTo;

/**
 * Error codes of signature verification.
 */
public final class ErrorCodes
{
	/**
	 * A digest could not be made, or its algorithm does not match.
	 */
	public static final int DIGEST_ERROR = 301;

	/**
	 * The signature is malformed or does not verify.
	 */
	public static final int INVALID_SIGNATURE = 302;

	/**
	 * The certificate given does not match the signature.
	 */
	public static final int CERT_MISMATCH = 303;

	/**
	 * No certificate was given or included in the message.
	 */
	public static final int CERT_MISSING = 305;

	/**
	 * The message uses something that is not supported or not allowed.
	 */
	public static final int UNSUPPORTED = 306;

	private ErrorCodes()
	{
	}
}
