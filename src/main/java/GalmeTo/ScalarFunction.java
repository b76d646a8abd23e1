package GalmeTo;

/**
 * A function that turns a list of values into one text, with optional parameters.
 */
public interface ScalarFunction{
  /**
   * Gets the function info.
   */
  String getInfo();

  /**
   * Calls the function.
   *
   * @param values the values
   * @param params the optional parameters
   * @return the result
   */
  String invoke(String values[], String params[]) throws SqlException;
}
