package GalmeTo;

import java.util.Vector;

/**
 * Reads the parameters of a MIME header value, such as boundary="x"; micalg=sha-256.
 */
final class HeaderParams
{
	private HeaderParams()
	{
	}

	/**
	 * Splits the parameter text into a vector of MimeHeader entries, taking quotes off the values.
	 */
	static Vector parse(String text)
	{
		Vector params = new Vector();
		int pos = 0;

		while (pos < text.length())
		{
			int equals = text.indexOf('=', pos);
			int semicolon = text.indexOf(';', pos);

			if ((equals < 0) || ((semicolon >= 0) && (semicolon < equals)))
			{
				pos = (semicolon < 0) ? text.length() : semicolon + 1;
				continue;
			}

			String name = text.substring(pos, equals).trim();
			StringBuilder value = new StringBuilder();
			pos = equals + 1;

			while ((pos < text.length()) && Character.isWhitespace(text.charAt(pos)))
			{
				pos ++;
			}

			if ((pos < text.length()) && (text.charAt(pos) == '"'))
			{
				for (pos ++; (pos < text.length()) && (text.charAt(pos) != '"'); pos ++)
				{
					if ((text.charAt(pos) == '\\') && (pos + 1 < text.length()))
					{
						pos ++;
					}

					value.append(text.charAt(pos));
				}

				semicolon = text.indexOf(';', pos);
			}
			else
			{
				semicolon = text.indexOf(';', pos);
				value.append(text.substring(pos, (semicolon < 0) ? text.length() : semicolon).trim());
			}

			params.add(new MimeHeader(name, value.toString()));
			pos = (semicolon < 0) ? text.length() : semicolon + 1;
		}

		return params;
	}

	/**
	 * Gets the value of the named parameter, ignoring case, or "" when there is none.
	 */
	static String get(Vector params, String name)
	{
		for (int index = 0; index < params.size(); index ++)
		{
			MimeHeader param = (MimeHeader)params.get(index);

			if (param.hasName(name))
			{
				return param.value();
			}
		}

		return "";
	}
}
