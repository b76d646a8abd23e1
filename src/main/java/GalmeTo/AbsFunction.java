/*
 * Computes ABS for the SQL function layer. evaluate takes exactly one string argument, parses it
 * as a double and returns its absolute value as text, and getInfo describes the function's input
 * and output.
 */
package GalmeTo;

/**
 * The ABS function.
 */
public class AbsFunction extends SqlFunctionBase implements SqlFunction
{
	/**
	 * Gets the function info.
	 */
	@Override
	public String getInfo()
	{
		return "<rsb:info title='ABS ( numeric_expression )' desc='Returns the absolute (positive) value of the specified numeric expression.'>"
		     + "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
		     + "<input name='numeric_expression' desc='The expression of an indeterminate numeric data type except for the bit data type.' required='true' />"
		     + "<output desc='The absolute (positive) value of the specified numeric expression.' xs:type='double'/>"
		     + "</rsb:info>";
	}

    /**
     * Executes the function.
     * 
     * @param args - the arguments
     * @return the result of the function
     */
    @Override
    public String evaluate(String[] args) throws SqlException
    {
        // Zero arguments are rejected, and so are two or more; only a single argument gets
        // through.
        if (args.length != 1)
        {
			throw SqlErrors.create("ABS",
					"You must set one parameter.");
        }
        // One-element out-parameter that tryParseDouble fills with the parsed number.
        double[] val1 = new double[1];
        if (!ArgumentParser.tryParseDouble(args[0], val1))
        {
        	ArgumentParser.reportInvalid("ABS", args[0]);
        }
        // String concatenation gives Java's double text form, e.g. "-5" parses to -5.0 and returns
        // "5.0".
        return "" + (Math.abs(val1[0]));
    }
}
