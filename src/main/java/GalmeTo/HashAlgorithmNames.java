package GalmeTo;

/**
 * Names of the hash algorithms of signatures, by object identifier.
 */
final class HashAlgorithmNames
{
	//--- object identifier, short name, java.security name
	private static final String[][] HASHES = {
		{"1.2.840.113549.2.5", "md5", "MD5"},
		{"1.3.14.3.2.26", "sha1", "SHA-1"},
		{"2.16.840.1.101.3.4.2.4", "sha224", "SHA-224"},
		{"2.16.840.1.101.3.4.2.1", "sha256", "SHA-256"},
		{"2.16.840.1.101.3.4.2.2", "sha384", "SHA-384"},
		{"2.16.840.1.101.3.4.2.3", "sha512", "SHA-512"},
	};

	private HashAlgorithmNames()
	{
	}

	/**
	 * Gets the java.security name of a hash given by object identifier or by a name such as "sha-256" or "sha256";
	 * an unknown algorithm is given back as it is.
	 */
	static String jcaName(String algorithm)
	{
		String[] entry = find(algorithm);
		return (entry == null) ? algorithm : entry[2];
	}

	/**
	 * Gets the short name of a hash given by object identifier, such as "sha256", or "" when it is not known.
	 */
	static String shortName(String oid)
	{
		String[] entry = find(oid);
		return (entry == null) ? "" : entry[1];
	}

	/**
	 * Gets the kind of a signature algorithm given by object identifier: "RSA", "RSA-PSS" or "ECDSA", else the identifier.
	 */
	static String signatureName(String oid)
	{
		if (oid.equals("1.2.840.113549.1.1.10"))
		{
			return "RSA-PSS";
		}
		else if (oid.startsWith("1.2.840.113549.1.1."))
		{
			return "RSA";
		}
		else if (oid.startsWith("1.2.840.10045."))
		{
			return "ECDSA";
		}

		return oid;
	}

	private static String[] find(String algorithm)
	{
		String name = algorithm.replace("-", "");

		for (int index = 0; index < HASHES.length; index ++)
		{
			if (HASHES[index][0].equals(algorithm) || HASHES[index][1].equalsIgnoreCase(name))
			{
				return HASHES[index];
			}
		}

		return null;
	}
}
