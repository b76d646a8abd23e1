package GalmeTo;

import java.util.Vector;

/**
 * The content of a PKCS#7 / CMS signed-data message.
 */
class SignedDataContent
{
	/**
	 * The AlgorithmIdentifier entries.
	 */
	final Vector digestAlgorithms = new Vector();

	/**
	 * The encapsulated content, or null when the signature is detached.
	 */
	byte[] content = null;

	/**
	 * The CertificateChoice entries.
	 */
	final Vector certificates = new Vector();

	/**
	 * The SignerInfo entries.
	 */
	final Vector signerInfos = new Vector();

	/**
	 * Reads the signed data from its SEQUENCE element.
	 */
	SignedDataContent(AttributeValue element)
	{
		DerParser parser = DerParser.of(element);
		parser.readValue(0x02);
		DerParser algorithms = DerParser.of(parser.readValue(0x31));

		while (algorithms.more())
		{
			this.digestAlgorithms.add(new AlgorithmIdentifier(algorithms.readValue(0x30)));
		}

		DerParser encapsulated = DerParser.of(parser.readValue(0x30));
		encapsulated.readOid();

		if (encapsulated.more())
		{
			this.content = DerParser.of(encapsulated.readValue(0xa0)).readValue().bytes;
		}

		if (parser.peekTag() == 0xa0)
		{
			DerParser certs = DerParser.of(parser.readValue());

			while (certs.more())
			{
				this.certificates.add(new CertificateChoice(certs.readValue()));
			}
		}

		if (parser.peekTag() == 0xa1)
		{
			//--- revocation lists are not used
			parser.readValue();
		}

		DerParser signers = DerParser.of(parser.readValue(0x31));

		while (signers.more())
		{
			this.signerInfos.add(new SignerInfo(signers.readValue(0x30)));
		}
	}
}
