package GalmeTo;

import java.util.Vector;

/**
 * Reads a block of MIME headers.
 */
final class MimeHeaderReader
{
	private MimeHeaderReader()
	{
	}

	/**
	 * Adds to the vector a MimeHeader for each header of the text, joining folded lines, up to the first blank line.
	 */
	static void readInto(Vector headers, String text)
	{
		String[] lines = text.split("\r?\n", -1);
		String current = null;

		for (int index = 0; index <= lines.length; index ++)
		{
			String line = (index < lines.length) ? lines[index] : "";

			if ((current != null) && (line.startsWith(" ") || line.startsWith("\t")))
			{
				current = current + " " + line.trim();
				continue;
			}

			if (current != null)
			{
				int pos = current.indexOf(':');

				if (pos > 0)
				{
					headers.add(new MimeHeader(current.substring(0, pos).trim(), current.substring(pos + 1).trim()));
				}
			}

			if (line.length() == 0)
			{
				break;
			}

			current = line;
		}
	}
}
