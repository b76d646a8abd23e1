package GalmeTo;

/**
 * Takes the armour off PEM input given in pieces: the Base64 lines between the BEGIN and END lines are passed on,
 * input that is not PEM is passed on as it is.
 */
class PemDecoder
{
	private static final byte[] BEGIN = ByteUtil.stringToBytes("-----BEGIN");
	private static final int UNKNOWN = 0;
	private static final int PEM = 1;
	private static final int PLAIN = 2;

	private int state = UNKNOWN;
	private boolean inBody = false;
	private boolean ended = false;
	private ByteAccumulator pending = new ByteAccumulator();
	private byte[] decoded = Constants.EMPTY;
	private int length = 0;

	/**
	 * Takes the next piece of input; returns true when the caller is to go on with decoded(), offset() and length()
	 * instead, false when the input passes unchanged.
	 */
	boolean feed(byte[] data, int offset, int length)
	{
		if (this.state == PLAIN)
		{
			return false;
		}

		this.pending.append(data, offset, offset + length);
		this.decoded = Constants.EMPTY;
		this.length = 0;

		if (this.state == UNKNOWN)
		{
			byte[] start = this.pending.toBytes();
			int size = Math.min(start.length, BEGIN.length);

			if (!SmimeVerifier.arraysEqual(ByteUtil.slice(start, 0, size), ByteUtil.slice(BEGIN, 0, size)))
			{
				//--- not PEM: release what was held back
				this.state = PLAIN;
				this.decoded = start;
				this.length = start.length;
				this.pending = new ByteAccumulator();
				return true;
			}

			if (size < BEGIN.length)
			{
				return true;
			}

			this.state = PEM;
		}

		//--- pass on the complete body lines
		ByteAccumulator body = new ByteAccumulator();
		int index;

		while ((index = this.pending.indexOf(Constants.LINE_BREAK_PATTERN)) >= 0)
		{
			takeLine(this.pending.slice(0, index + 1), body);
			this.pending.remove(0, index + 1);
		}

		this.decoded = body.toBytes();
		this.length = this.decoded.length;
		return true;
	}

	private void takeLine(byte[] line, ByteAccumulator body)
	{
		if ((line.length >= 5) && (line[0] == '-') && (line[4] == '-'))
		{
			//--- an armour line opens or closes the body
			this.ended = this.inBody;
			this.inBody = !this.ended;
		}
		else if (this.inBody && !this.ended)
		{
			body.append(line);
		}
	}

	/**
	 * Gets the data to go on with after feed returned true.
	 */
	byte[] decoded()
	{
		return this.decoded;
	}

	/**
	 * Gets where the data to go on with starts.
	 */
	int offset()
	{
		return 0;
	}

	/**
	 * Gets how many bytes there are to go on with.
	 */
	int length()
	{
		return this.length;
	}

	/**
	 * Tells whether the input is PEM.
	 */
	boolean isPem()
	{
		return this.state == PEM;
	}

	/**
	 * Ends the input: returns what is still held back (null when nothing is), and passes later input unchanged.
	 */
	byte[] flush()
	{
		byte[] rest = this.pending.toBytes();
		ByteAccumulator body = new ByteAccumulator();

		if ((this.state == PEM) && (rest.length > 0))
		{
			takeLine(rest, body);
			rest = body.toBytes();
		}

		this.state = PLAIN;
		this.pending = new ByteAccumulator();
		return (rest.length > 0) ? rest : null;
	}
}
