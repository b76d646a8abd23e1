package GalmeTo;

/**
 * A column as a table definition gives it. Length, scale, autoIncrementType and defaultValue
 * are null when not given; defaultValue holds SQL text, such as 'a' or now().
 */
public class ColumnSpec {
    public String name;
    public String dataType;
    public String length;
    public String scale;
    /** The auto-increment keyword given, such as AUTO_INCREMENT or IDENTITY. */
    public String autoIncrementType;
    public String defaultValue;
    public boolean primaryKey;
}
