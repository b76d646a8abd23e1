package GalmeTo;

/**
 * One entry of the certificates of signed data: a certificate, an extended certificate, or another kind (both null).
 */
class CertificateChoice
{
	CertificateStructure certificate = null;
	ExtendedCertificate extendedCertificate = null;

	/**
	 * Reads the entry from its element.
	 */
	CertificateChoice(AttributeValue element)
	{
		if (element.tag == 0x30)
		{
			this.certificate = new CertificateStructure();
			this.certificate.parse(element.rawValue());
		}
		else if (element.tag == 0xa0)
		{
			this.extendedCertificate = new ExtendedCertificate(element);
		}
	}
}
