package GalmeTo;

import java.io.File;

/**
 * The context a service runs in: the folder that holds the module libraries.
 */
public class ServiceContext
{
    private final File libraryFolder;

    /**
     * Creates a context.
     *
     * @param libraryFolder the folder that holds the module libraries (jar files)
     */
    public ServiceContext(File libraryFolder)
    {
        this.libraryFolder = libraryFolder;
    }

    /**
     * Gets the folder that holds the module libraries.
     */
    public File getLibraryFolder()
    {
        return this.libraryFolder;
    }
}
