package GalmeTo;

/**
 * Describes the function an expression calls.
 */
public class FunctionDescriptor {
  private final String name;

  /**
   * Creates the descriptor of the named function.
   */
  public FunctionDescriptor(String name) {
    this.name = name;
  }

  /**
   * Gets the function name.
   */
  public String getName() {
    return this.name;
  }
}
