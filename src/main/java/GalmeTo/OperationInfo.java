package GalmeTo;

/**
 * An operation of a module: a class in the module's library that implements Procedure.
 */
public class OperationInfo
{
    private final String name;
    private final String fullName;
    private final String moduleName;

    /**
     * Creates the operation info.
     *
     * @param name the simple class name
     * @param fullName the fully qualified class name
     * @param moduleName the name of the module
     */
    OperationInfo(String name, String fullName, String moduleName)
    {
        this.name = name;
        this.fullName = fullName;
        this.moduleName = moduleName;
    }

    /**
     * Gets the name of the operation: the simple class name.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Gets the full name of the operation: the fully qualified class name.
     */
    public String getFullName()
    {
        return this.fullName;
    }

    /**
     * Gets the name of the module that holds the operation.
     */
    public String getModuleName()
    {
        return this.moduleName;
    }
}
