package GalmeTo;

/**
 * Told about the signer found for a signature and about problems that do not stop the verification.
 */
public interface VerificationListener
{
	/**
	 * Reports a signer: its issuer, serial number and subject key identifier as given in the signature,
	 * and the thumbprint of the certificate that matched it.
	 */
	void onSignerMatch(String issuer, String serialNumber, String subjectKeyId, byte[] certId);

	/**
	 * Reports a problem that does not stop the verification.
	 */
	void onIssue(int code, String message);
}
