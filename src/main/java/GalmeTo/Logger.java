package GalmeTo;

import java.io.PrintStream;

/**
 * Writes log lines of a given level and below to a stream.
 */
public class Logger
{
	private final int level;
	private final PrintStream out;

	/**
	 * Creates a logger writing lines up to the given level (0 writes nothing) to a stream.
	 */
	public Logger(int level, PrintStream out)
	{
		this.level = level;
		this.out = out;
	}

	/**
	 * Gets the level up to which lines are written.
	 */
	public int getLevel()
	{
		return this.level;
	}

	/**
	 * Tells whether the logger writes anything.
	 */
	public boolean isEnabled()
	{
		return (this.level > 0) && (this.out != null);
	}

	/**
	 * Writes a line of the given level and category.
	 */
	public void log(int level, String message, String category)
	{
		if (isEnabled() && (level <= this.level))
		{
			this.out.println("[" + category + "] " + message);
		}
	}
}
