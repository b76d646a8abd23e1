package GalmeTo;

import java.util.HashMap;

/**
 * What is known about an expression: its kind (4 is a column) and numbered properties, such as
 * property -1000, which is 1 for a simple column of a base table.
 */
public class ExpressionMeta {
  private final int kind;
  private final HashMap<Integer, Integer> properties = new HashMap<Integer, Integer>();

  /**
   * Creates the meta data of an expression of the given kind.
   */
  public ExpressionMeta(int kind) {
    this.kind = kind;
  }

  /**
   * Gets the kind of the expression; 4 is a column.
   */
  public int getKind() {
    return this.kind;
  }

  /**
   * Gets a numbered property, or 0 when it is not set.
   */
  public int getProperty(int id) {
    Integer value = this.properties.get(id);
    return value == null ? 0 : value;
  }

  /**
   * Sets a numbered property.
   */
  public void setProperty(int id, int value) {
    this.properties.put(id, value);
  }
}
