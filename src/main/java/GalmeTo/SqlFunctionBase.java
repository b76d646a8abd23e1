package GalmeTo;

/**
 * The base class of the SQL functions that take their arguments as text.
 */
public abstract class SqlFunctionBase
{
}
