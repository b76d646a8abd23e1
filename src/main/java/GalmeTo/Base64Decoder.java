package GalmeTo;

import java.io.ByteArrayOutputStream;
import java.util.Base64;

/**
 * Decodes Base64 text given in pieces; line breaks are skipped and characters of an incomplete group wait for the next piece.
 */
class Base64Decoder
{
	private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

	/**
	 * Decodes the next piece of text and returns the bytes of the complete groups seen so far.
	 */
	byte[] decode(byte[] data, int offset, int length)
	{
		for (int index = offset; index < offset + length; index ++)
		{
			int c = data[index] & 0xff;

			if ((c == 13) || (c == 10) || (c == 9) || (c == 32))
			{
				continue;
			}

			if (!Base64Detection.isBase64Char(c))
			{
				throw new MalformedDataException(ErrorCodes.INVALID_SIGNATURE, "Invalid character in Base64 data.");
			}

			this.pending.write(c);
		}

		byte[] text = this.pending.toByteArray();
		int complete = text.length - (text.length % 4);
		this.pending.reset();
		this.pending.write(text, complete, text.length - complete);

		try
		{
			return Base64.getDecoder().decode(ByteUtil.slice(text, 0, complete));
		}
		catch (IllegalArgumentException ex)
		{
			throw new MalformedDataException(ErrorCodes.INVALID_SIGNATURE, "Invalid Base64 data.");
		}
	}
}
