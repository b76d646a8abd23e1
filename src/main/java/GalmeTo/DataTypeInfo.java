package GalmeTo;

/**
 * A data type: its name and parameters as written, such as varchar and 20, and the
 * java.sql.Types code, default scale and signedness of the type.
 */
public class DataTypeInfo {
    String typeName;
    String[] params = new String[0];
    protected int typeCode;
    protected int scale;
    protected boolean unsigned;

    /**
     * Sets the java.sql.Types code, the default scale and whether the type is unsigned.
     */
    protected void configure(int typeCode, int scale, boolean unsigned) {
        this.typeCode = typeCode;
        this.scale = scale;
        this.unsigned = unsigned;
    }

    /**
     * Gets the type name as written.
     */
    public String getTypeName() {
        return this.typeName;
    }

    /**
     * Gets the parameters in parentheses as written, such as 10 and 2 of numeric(10,2); empty
     * when there are none.
     */
    public String[] getParams() {
        return this.params;
    }
}
