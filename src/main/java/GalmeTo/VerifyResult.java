package GalmeTo;

/**
 * What the verification of one signer found.
 */
public class VerifyResult
{
	/**
	 * Name of the hash algorithm, such as "sha-256".
	 */
	public String hashName = "";

	/**
	 * Digest of the signed content.
	 */
	public byte[] digest = new byte[0];

	/**
	 * The certificate of the signer.
	 */
	public CertRecord signer = null;

	/**
	 * The S/MIME capabilities the signer announced, comma separated.
	 */
	public String smimeCapabilities = "";

	/**
	 * Name of the signature algorithm.
	 */
	public String signatureName = "";

	/**
	 * The signing time given in the signature.
	 */
	public String signingTime = "";
}
