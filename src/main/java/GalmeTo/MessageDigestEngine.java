package GalmeTo;

import java.security.MessageDigest;

/**
 * A running message digest that data passes through.
 */
class MessageDigestEngine
{
	/**
	 * The java.security digest.
	 */
	final MessageDigest digest;

	/**
	 * Creates the engine over a java.security digest.
	 */
	MessageDigestEngine(MessageDigest digest)
	{
		this.digest = digest;
	}

	/**
	 * Adds data to the digest.
	 */
	void update(byte[] data, int offset, int length)
	{
		this.digest.update(data, offset, length);
	}

	/**
	 * Adds data to the digest and passes it on unchanged into the output array.
	 */
	void updateInto(byte[] data, int offset, int length, byte[] output, int outputOffset)
	{
		this.digest.update(data, offset, length);
		System.arraycopy(data, offset, output, outputOffset, length);
	}
}
