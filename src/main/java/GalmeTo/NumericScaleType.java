package GalmeTo;

import java.sql.Types;

/**
 * Holds information about a numeric scale type.
 */
class NumericScaleType extends DataTypeInfo
{
	/**
	 * Creates a new instance of the type info.
	 */
	public NumericScaleType()
	{
		configure(Types.DECIMAL, 6, false);
		// typeCode is assigned after configure, so this value stands even if configure sets one.
		typeCode = Types.DECIMAL;
	}
}
