package GalmeTo;

/**
 * An operation a module offers.
 */
public interface Procedure
{
    /**
     * Gets the info of the operation: its inputs and outputs.
     */
    String getInfo();

    /**
     * Executes the operation.
     *
     * @param request the request that holds the inputs and receives the output
     */
    void execute(OperationRequest request) throws SqlException;
}
