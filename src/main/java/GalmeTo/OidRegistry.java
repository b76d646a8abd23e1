package GalmeTo;

import java.io.ByteArrayInputStream;
import java.security.GeneralSecurityException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Vector;

/**
 * Names of object identifiers, the text form of distinguished names, and the check of a certificate chain.
 */
final class OidRegistry
{
	//--- attribute types of distinguished names
	private static final String[][] ATTRIBUTE_NAMES = {
		{"2.5.4.3", "CN"}, {"2.5.4.4", "SN"}, {"2.5.4.5", "SERIALNUMBER"}, {"2.5.4.6", "C"}, {"2.5.4.7", "L"},
		{"2.5.4.8", "ST"}, {"2.5.4.9", "STREET"}, {"2.5.4.10", "O"}, {"2.5.4.11", "OU"}, {"2.5.4.12", "T"},
		{"2.5.4.42", "G"}, {"1.2.840.113549.1.9.1", "E"}, {"0.9.2342.19200300.100.1.25", "DC"},
	};

	//--- algorithms: signatures, keys, hashes and the ciphers of S/MIME capabilities
	private static final String[][] NAMES = {
		{"1.2.840.113549.1.1.1", "RSA"}, {"1.2.840.113549.1.1.4", "MD5withRSA"}, {"1.2.840.113549.1.1.5", "SHA1withRSA"},
		{"1.2.840.113549.1.1.10", "RSASSA-PSS"}, {"1.2.840.113549.1.1.11", "SHA256withRSA"}, {"1.2.840.113549.1.1.12", "SHA384withRSA"},
		{"1.2.840.113549.1.1.13", "SHA512withRSA"}, {"1.2.840.113549.1.1.14", "SHA224withRSA"},
		{"1.2.840.10045.2.1", "ECDSA"}, {"1.2.840.10045.4.1", "SHA1withECDSA"}, {"1.2.840.10045.4.3.1", "SHA224withECDSA"},
		{"1.2.840.10045.4.3.2", "SHA256withECDSA"}, {"1.2.840.10045.4.3.3", "SHA384withECDSA"}, {"1.2.840.10045.4.3.4", "SHA512withECDSA"},
		{"1.2.840.113549.2.5", "md5"}, {"1.3.14.3.2.26", "sha1"}, {"2.16.840.1.101.3.4.2.1", "sha256"},
		{"2.16.840.1.101.3.4.2.2", "sha384"}, {"2.16.840.1.101.3.4.2.3", "sha512"}, {"2.16.840.1.101.3.4.2.4", "sha224"},
		{"2.16.840.1.101.3.4.1.2", "aes128-cbc"}, {"2.16.840.1.101.3.4.1.22", "aes192-cbc"}, {"2.16.840.1.101.3.4.1.42", "aes256-cbc"},
		{"1.2.840.113549.3.7", "des-ede3-cbc"}, {"1.2.840.113549.3.2", "rc2-cbc"}, {"1.3.14.3.2.7", "des-cbc"},
	};

	private OidRegistry()
	{
	}

	/**
	 * Writes a distinguished name as text: TYPE=value entries joined by ", ", a value holding a comma in quotes.
	 */
	static String formatName(DistinguishedName name)
	{
		String text = "";

		for (int rdnIndex = 0; rdnIndex < name.rdns.size(); rdnIndex ++)
		{
			Vector attributes = ((RelativeName)name.rdns.get(rdnIndex)).attributes;

			for (int index = 0; index < attributes.size(); index ++)
			{
				NameAttribute attribute = (NameAttribute)attributes.get(index);
				String value;

				if (attribute.value.tag == 30)
				{
					value = ByteUtil.decodeString(attribute.value.bytes, "UTF-16BE");
				}
				else if (attribute.value.tag == 12)
				{
					value = ByteUtil.bytesToString(attribute.value.bytes);
				}
				else
				{
					value = ByteUtil.decodeLatin1(attribute.value.bytes);
				}

				if (value.indexOf(",") >= 0)
				{
					value = "\"" + value + "\"";
				}

				String key = lookupAttributeName(attribute.type.oid);
				text = text + (text.length() > 0 ? ", " : "") + ((key != null) ? key : attribute.type.oid) + "=" + value;
			}
		}

		return text;
	}

	/**
	 * Normalizes a name in text form for comparing: entries split at commas outside quotes, trimmed, types in upper case, joined by ", ".
	 */
	static String normalizeName(String name)
	{
		Vector parts = new Vector();
		boolean quoted = false;
		int start = 0;

		for (int index = 0; index <= name.length(); index ++)
		{
			if ((index == name.length()) || ((name.charAt(index) == ',') && !quoted))
			{
				String part = name.substring(start, index).trim();
				int equals = part.indexOf('=');

				if (equals > 0)
				{
					part = part.substring(0, equals).trim().toUpperCase() + "=" + part.substring(equals + 1).trim();
				}

				if (part.length() > 0)
				{
					parts.add(part);
				}

				start = index + 1;
			}
			else if (name.charAt(index) == '"')
			{
				quoted = !quoted;
			}
		}

		return String.join(", ", parts);
	}

	/**
	 * Gets the name of an algorithm by object identifier, or the identifier when it is not known.
	 */
	static String oidName(String oid)
	{
		String name = find(NAMES, oid);
		return (name != null) ? name : oid;
	}

	/**
	 * Gets the java.security name of a signature or public key algorithm by object identifier, or the identifier when it is not known.
	 */
	static String signatureAlgorithmName(String oid)
	{
		return oidName(oid);
	}

	/**
	 * Gets the short type name of a distinguished name attribute, such as "CN", or null when it is not known.
	 */
	static String lookupAttributeName(String oid)
	{
		return find(ATTRIBUTE_NAMES, oid);
	}

	/**
	 * Compares two values, such as serial numbers in hexadecimal, ignoring case.
	 */
	static boolean sameValue(String first, String second)
	{
		return ByteUtil.equalsIgnoreCase(first, second);
	}

	/**
	 * Checks the chain of a certificate: the certificate and each of the chain (Base64 entries, issuer after subject) must be
	 * within its validity and signed by the next, the last by itself. Returns 0 when it holds; else 280, with the fault
	 * in errorDetail and errorMessage. The store, type, flag, root and revocation arguments are not consulted here.
	 */
	static int validateChain(CertRecord cert, Vector chain, String storeName, String storeType, int flags, Object roots, Object revocation,
		String[] errorDetail, String[] errorMessage)
	{
		String subject = "";

		try
		{
			CertificateFactory factory = CertificateFactory.getInstance("X.509");
			Vector certs = new Vector();
			certs.add(factory.generateCertificate(new ByteArrayInputStream(cert.encoded())));

			for (int index = 0; index < chain.size(); index ++)
			{
				certs.add(factory.generateCertificate(new ByteArrayInputStream(Base64.getDecoder().decode((String)chain.get(index)))));
			}

			for (int index = 0; index < certs.size(); index ++)
			{
				X509Certificate current = (X509Certificate)certs.get(index);
				X509Certificate issuer = (X509Certificate)certs.get(Math.min(index + 1, certs.size() - 1));
				subject = current.getSubjectX500Principal().getName();
				current.checkValidity();

				if (!current.getIssuerX500Principal().equals(issuer.getSubjectX500Principal()))
				{
					throw new GeneralSecurityException("the issuer's certificate is missing");
				}

				current.verify(issuer.getPublicKey());
			}

			return 0;
		}
		catch (GeneralSecurityException | IllegalArgumentException ex)
		{
			errorDetail[0] = "Certificate " + subject + ": " + ex.getMessage();
			errorMessage[0] = "The certificate chain is not valid. " + errorDetail[0];
			return 280;
		}
	}

	private static String find(String[][] table, String oid)
	{
		for (int index = 0; index < table.length; index ++)
		{
			if (table[index][0].equals(oid))
			{
				return table[index][1];
			}
		}

		return null;
	}
}
