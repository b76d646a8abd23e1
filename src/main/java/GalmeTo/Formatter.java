package GalmeTo;

/**
 * A formatter: changes an attribute value with the given arguments.
 */
public interface Formatter {

    /**
     * Gets the description of the formatter.
     */
    String getDescription();

    /**
     * Formats the attribute value.
     *
     * @param attribute the attribute value
     * @param args the arguments
     * @return the formatted value
     */
    String evaluate(String attribute, String[] args) throws SqlException;
}
