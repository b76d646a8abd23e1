package GalmeTo;

/**
 * Supplies a table of connection property definitions as one flat string array. Each property
 * takes 18 consecutive strings: 0 the name, 1 the display label, 2 the type, 3 the default, 4 the
 * allowed values, 5 the description, and so on up to 17, which repeats the name.
 */
public interface ConnectionPropertyProvider {
    /**
     * Gets the property table, 18 strings per property.
     */
    String[] getConnectionProperties();
}
