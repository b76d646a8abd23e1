package GalmeTo;

/**
 * The connection property definitions of a provider, kept as the flat list it is built from: 17
 * strings per property, with the property key at offsets 10 and 16 and the default at offset 4.
 */
public class PropertyDefinitions {
  private static final int FIELDS = 17;
  private final String[] fields;

  /**
   * Wraps a flat list of 17-string blocks.
   */
  public PropertyDefinitions(String[] fields) {
    this.fields = fields;
  }

  /**
   * Gets the number of properties.
   */
  public int size() {
    return this.fields.length / FIELDS;
  }

  /**
   * Gets the 17 strings of the property with the given key, matched without regard to case, or
   * null when there is none.
   */
  public String[] get(String key) {
    for (int i = 0; i + FIELDS <= this.fields.length; i += FIELDS) {
      if (this.fields[i + 16].equalsIgnoreCase(key)) {
        return java.util.Arrays.copyOfRange(this.fields, i, i + FIELDS);
      }
    }
    return null;
  }
}
