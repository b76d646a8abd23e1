package GalmeTo;

/**
 * An RSA public key as the two integers of its certificate: the public exponent and the modulus.
 */
class RsaPublicKey
{
	/**
	 * The public exponent, as encoded.
	 */
	byte[] exponent = null;

	/**
	 * The modulus, as encoded.
	 */
	byte[] modulus = null;
}
