package GalmeTo;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Reads the modules in the library folder of a service context: each jar file is a module, named
 * by its file name without ".jar", and each public class in it that implements Procedure is an
 * operation of that module.
 */
public class ModuleLoader
{
    private final List<ModuleInfo> modules = new ArrayList<>();
    private final List<OperationInfo> operations = new ArrayList<>();

    /**
     * Reads the modules and their operations, in the order of the file names.
     *
     * @param context the service context that names the library folder
     * @param checkPackageAccess whether the classes are loaded through a PackageCheckingLoader
     *        (else through a plain ModuleClassLoader)
     * @throws IOException when the folder or a library cannot be read
     */
    public void load(ServiceContext context, boolean checkPackageAccess) throws IOException
    {
        File folder = context.getLibraryFolder();
        File[] files = folder.listFiles((dir, name) -> name.toLowerCase().endsWith(".jar"));
        if (files == null)
        {
            throw new IOException("The library folder " + folder + " cannot be read.");
        }
        Arrays.sort(files);
        URL[] urls = new URL[files.length];
        for (int i = 0; i < files.length; i++)
        {
            urls[i] = files[i].toURI().toURL();
        }
        ClassLoader parent = ModuleLoader.class.getClassLoader();
        try (ModuleClassLoader loader = checkPackageAccess ? new PackageCheckingLoader(urls, parent) : new ModuleClassLoader(urls, parent))
        {
            for (File file : files)
            {
                String name = file.getName().substring(0, file.getName().length() - ".jar".length());
                this.modules.add(new ModuleInfo(name, file.getPath()));
                readOperations(loader, file, name);
            }
        }
    }

    /**
     * Adds the operations of one library.
     */
    private void readOperations(ClassLoader loader, File file, String module) throws IOException
    {
        try (JarFile jar = new JarFile(file))
        {
            Enumeration<JarEntry> entries = jar.entries();
            while (entries.hasMoreElements())
            {
                String entry = entries.nextElement().getName();
                if (!entry.endsWith(".class"))
                {
                    continue;
                }
                String className = entry.substring(0, entry.length() - ".class".length()).replace('/', '.');
                Class<?> type;
                try
                {
                    type = Class.forName(className, false, loader);
                }
                catch (ClassNotFoundException | LinkageError e)
                {
                    // A class that cannot be loaded is no operation.
                    continue;
                }
                int modifiers = type.getModifiers();
                if (Procedure.class.isAssignableFrom(type) && Modifier.isPublic(modifiers) && !Modifier.isAbstract(modifiers))
                {
                    this.operations.add(new OperationInfo(type.getSimpleName(), type.getName(), module));
                }
            }
        }
    }

    /**
     * Gets the operations of all modules.
     */
    public OperationInfo[] getOperations()
    {
        return this.operations.toArray(new OperationInfo[0]);
    }

    /**
     * Gets a module by its name, or null when there is none.
     *
     * @param name the name of the module
     */
    public ModuleInfo getModule(String name)
    {
        for (ModuleInfo module : this.modules)
        {
            if (module.getName().equals(name))
            {
                return module;
            }
        }
        return null;
    }

    /**
     * Gets all modules.
     */
    public ModuleInfo[] getModules()
    {
        return this.modules.toArray(new ModuleInfo[0]);
    }

    /**
     * Resolves the path of an assembly: a relative path is taken from the library folder.
     *
     * @param context the service context that names the library folder
     * @param path the path of the assembly
     * @return the path of the file
     */
    public static String resolveAssemblyPath(ServiceContext context, String path)
    {
        File file = new File(path);
        if (!file.isAbsolute())
        {
            file = new File(context.getLibraryFolder(), path);
        }
        return file.getPath();
    }
}
