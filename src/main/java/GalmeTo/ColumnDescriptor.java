/*
 * Plain holder of one column's name, type, default value, description and count.
 */
package GalmeTo;

class ColumnDescriptor {
    public String name;
    public String type;
    public String defaultValue;
    public String description;
    public int    count;
}
