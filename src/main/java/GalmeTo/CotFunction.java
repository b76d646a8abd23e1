/*
 * Computes COT for the SQL function layer. evaluate parses its first argument as an angle in
 * radians and returns cosine over sine as text, and getInfo describes the function's input and
 * output.
 */
package GalmeTo;

/**
 * The COT function.
 */
public class CotFunction extends SqlFunctionBase implements SqlFunction
{
	/**
	 * Gets the function info.
	 */
	@Override
	public String getInfo()
	{
		return "<rsb:info title='COT ( float_expression )' desc='Returns the trigonometric cotangent of the angle in radians specified by float_expression.'>"
		     + "<ns prefix=SqlMath        name=http://www.vendor.example/formatters/string />"
		     + "<input name='float_expression' desc='The float expression of the angle in radians.' required='true' />"
		     + "<output desc='Returns the trigonometric cotangent of the angle in radians.' xs:type='double'/>"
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
        // Only an empty argument list is rejected; arguments after the first are ignored.
        if (args.length < 1)
        {
			throw SqlErrors.create("COT",
					"You must set one parameter.");
        }
        // One-element out-parameter that tryParseDouble fills with the parsed angle.
        double[] val1 = new double[1];
        if (!ArgumentParser.tryParseDouble(args[0], val1))
        {
        	ArgumentParser.reportInvalid("COT", args[0]);
        }
        // For 0 the sine is 0.0, so 1.0/0.0 yields "Infinity"; for π/4 the result is about 1.0.
        return "" + (Math.cos(val1[0]) / Math.sin(val1[0]));
    }
}
