package GalmeTo;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Computes the digest of data at once.
 */
final class DigestComputer
{
	private DigestComputer()
	{
	}

	/**
	 * Computes the digest of the data with a hash given by name (such as "sha-256") or object identifier.
	 */
	static byte[] computeDigest(String algorithm, byte[] data) throws AlgorithmNotFoundException
	{
		try
		{
			return MessageDigest.getInstance(HashAlgorithmNames.jcaName(algorithm)).digest(data);
		}
		catch (NoSuchAlgorithmException ex)
		{
			throw new AlgorithmNotFoundException(ex.getMessage());
		}
	}
}
