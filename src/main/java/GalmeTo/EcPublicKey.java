package GalmeTo;

import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;

/**
 * The EC public key an ECDSA signature is checked with: a named curve and a point on it.
 */
class EcPublicKey
{
	private ECParameterSpec curve = null;
	private PublicKey publicKey = null;

	/**
	 * Sets the named curve by object identifier or name.
	 */
	void setCurve(String curve)
	{
		try
		{
			AlgorithmParameters params = AlgorithmParameters.getInstance("EC");
			params.init(new ECGenParameterSpec(curve));
			this.curve = params.getParameterSpec(ECParameterSpec.class);
		}
		catch (GeneralSecurityException ex)
		{
			throw new SmimeException(ErrorCodes.UNSUPPORTED, "Unsupported elliptic curve: " + curve);
		}
	}

	/**
	 * Sets the public point, encoded uncompressed (04, X, Y); the curve is set before.
	 */
	void setPublicKey(byte[] point)
	{
		int size = (point.length - 1) / 2;

		if ((point.length < 3) || (point[0] != 4) || (point.length != 2 * size + 1))
		{
			throw new SmimeException(ErrorCodes.UNSUPPORTED, "Only uncompressed EC public keys are supported.");
		}

		ECPoint w = new ECPoint(new BigInteger(1, ByteUtil.slice(point, 1, size)), new BigInteger(1, ByteUtil.slice(point, 1 + size, size)));

		try
		{
			this.publicKey = KeyFactory.getInstance("EC").generatePublic(new ECPublicKeySpec(w, this.curve));
		}
		catch (GeneralSecurityException ex)
		{
			throw new SmimeException(ErrorCodes.INVALID_SIGNATURE, "Invalid EC public key: " + ex.getMessage());
		}
	}

	/**
	 * Gets the public key.
	 */
	PublicKey publicKey()
	{
		return this.publicKey;
	}
}
