package GalmeTo;

/**
 * 
 * The structure to represent four different values.
 */
class QuadValues 
{		
	/**
	 * The first value.
	 */
	public DataValue first = DataValue.Empty;
	
	/**
	 * The second value.
	 */
	public DataValue second = DataValue.Empty;

	/**
	 * The third value.
	 */
	public DataValue third = DataValue.Empty;

	/**
	 * The fourth value.
	 */
	public DataValue fourth = DataValue.Empty;
}
