package GalmeTo;

/**
 * A module: a library (jar file) in the library folder, named by its file name without ".jar".
 */
public class ModuleInfo
{
    private final String name;
    private final String path;

    /**
     * Creates the module info.
     *
     * @param name the name of the module
     * @param path the path of its library
     */
    ModuleInfo(String name, String path)
    {
        this.name = name;
        this.path = path;
    }

    /**
     * Gets the name of the module.
     */
    public String getName()
    {
        return this.name;
    }

    /**
     * Gets the path of the module's library.
     */
    public String getPath()
    {
        return this.path;
    }
}
