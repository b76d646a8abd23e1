package GalmeTo;

import java.util.Arrays;
import java.util.List;

/**
 * What the data source can do, as rewriters see it: the functions it runs.
 */
public class Options {
  private final List<String> functions;

  /**
   * Creates the options with the names of the functions the data source runs.
   */
  public Options(String... functions) {
    this.functions = Arrays.asList(functions);
  }

  /**
   * Whether the data source runs the named function; names are compared ignoring case.
   */
  public boolean supportsFunction(String name) {
    for (String function : this.functions) {
      if (FunctionUtil.sameName(function, name))
        return true;
    }
    return false;
  }
}
