package GalmeTo;

/**
 * Error codes of signature verification.
 */
final class ErrorCodes
{
	/**
	 * A digest could not be made, or its algorithm does not match.
	 */
	static final int DIGEST_ERROR = 301;

	/**
	 * The signature is malformed or does not verify.
	 */
	static final int INVALID_SIGNATURE = 302;

	/**
	 * The certificate given does not match the signature.
	 */
	static final int CERT_MISMATCH = 303;

	/**
	 * No certificate was given or included in the message.
	 */
	static final int CERT_MISSING = 305;

	/**
	 * The message uses something that is not supported or not allowed.
	 */
	static final int UNSUPPORTED = 306;

	private ErrorCodes()
	{
	}
}
