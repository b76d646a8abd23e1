package GalmeTo;

import java.util.HashMap;
import java.util.Map;

/**
 * A column of the data source: its name, its java.sql.Types code and named attributes, such as
 * "other:internalname", the name the data source knows it by.
 */
public class ColumnMeta {
  private final String name;
  private final int type;
  private final HashMap<String, String> attributes;

  /**
   * Creates the column with its name, type code and attributes.
   */
  public ColumnMeta(String name, int type, Map<String, String> attributes) {
    this.name = name;
    this.type = type;
    this.attributes = new HashMap<String, String>(attributes);
  }

  /**
   * Gets the column name.
   */
  public String getName() {
    return this.name;
  }

  /**
   * Gets the java.sql.Types code.
   */
  public int getType() {
    return this.type;
  }

  /**
   * Gets a named attribute, or null.
   */
  public String getAttribute(String name) {
    return this.attributes.get(name);
  }
}
