package GalmeTo;

import java.net.URL;

/**
 * A class loader which checks the package permissions before loading a class.
 * 
 */
final class PackageCheckingLoader extends ModuleClassLoader
{
	/**
	 * Creates the loader.
	 * 
	 * @param url the URLs
	 * @param parent the parent
	 */
	PackageCheckingLoader(final URL[] url, final ClassLoader parent)
	{
		super(url, parent);
	}

	/**
	 * Checks whether there is an access to the Package and loads the specified class.
	 *  
	 * @param name the name of the class
	 * @param resolve if true, then resolve the class
	 */
	@Override
	public final Class<?> loadClass(final String name, final boolean resolve) throws ClassNotFoundException
	{
        // The package access check runs only while a security manager is installed; otherwise
        // loading is delegated directly.
        SecurityManager security = System.getSecurityManager();

        if (security != null) 
        {
	        // For "a.b.C" the package "a.b" is checked; a class in the default package has no dot
	        // and is not checked.
	        int i = name.lastIndexOf('.');
	        if (i != -1)
	        {
	            security.checkPackageAccess(name.substring(0, i));
	        }
        }
        return super.loadClass(name, resolve);
	}
}
