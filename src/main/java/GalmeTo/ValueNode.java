package GalmeTo;

import java.util.ArrayList;
import java.util.List;

/**
 * A literal value of an expression, as its text (null is SQL NULL), or a list of values such as
 * the right side of IN.
 */
public class ValueNode extends Expression {
  private final String value;
  private final ArrayList<String> list;

  /**
   * Creates a single value; null stands for SQL NULL.
   */
  public ValueNode(String value) {
    this.value = value;
    this.list = null;
  }

  /**
   * Creates a list of values.
   */
  public ValueNode(List<String> list) {
    this.value = null;
    this.list = new ArrayList<String>(list);
  }

  /**
   * Gets the single value, or null.
   */
  public String getValue() {
    return this.value;
  }

  /**
   * Gets the list of values, or null for a single value.
   */
  public ArrayList<String> getList() {
    return this.list;
  }
}
