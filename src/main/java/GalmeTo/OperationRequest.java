package GalmeTo;

/**
 * The request an operation is executed with: it holds the inputs and receives the output as
 * items, each holding the output values set before it is pushed.
 */
public interface OperationRequest
{
    /**
     * Gets an input, or null when it is not set.
     *
     * @param name the name of the input
     */
    String getInput(String name);

    /**
     * Sets the namespace prefix of the output.
     *
     * @param prefix the prefix
     */
    void setNamespace(String prefix);

    /**
     * Sets an output value of the item being built.
     *
     * @param name the name of the output
     * @param value the value
     */
    void setOutput(String name, String value);

    /**
     * Pushes the item being built, with the output values set since the last item.
     *
     * @param name the name of the item
     * @param value the value of the item
     */
    void pushItem(String name, String value);
}
