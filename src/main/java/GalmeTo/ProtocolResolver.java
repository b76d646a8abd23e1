package GalmeTo;

/**
 * Works out the protocol of a transfer location.
 */
public final class ProtocolResolver
{
	private ProtocolResolver()
	{
	}

	/**
	 * Gets the protocol code of a location: 7 for an http or https URL, 1 for a local file
	 * (a path or a file: URL), 0 for none or another scheme.
	 */
	public static int getProtocol(String location)
	{
		if (location == null || location.trim().isEmpty())
		{
			return 0;
		}
		String lower = location.trim().toLowerCase(java.util.Locale.ROOT);
		if (lower.startsWith("http://") || lower.startsWith("https://"))
		{
			return 7;
		}
		// a one-letter scheme is a drive letter
		return lower.startsWith("file:") || !lower.matches("[a-z][a-z0-9+.-]+:.*") ? 1 : 0;
	}
}
