package GalmeTo;

/**
 * A SQL function that takes its arguments as text and gives its result as text.
 */
public interface SqlFunction
{
	/**
	 * Gets the function info.
	 */
	String getInfo();

    /**
     * Executes the function.
     * 
     * @param args - the arguments
     * @return the result of the function
     */
    String evaluate(String[] args) throws SqlException;
}
