package GalmeTo;

import java.net.URL;
import java.net.URLClassLoader;

/**
 * A class loader over the module libraries.
 */
class ModuleClassLoader extends URLClassLoader
{
	/**
	 * Creates the loader.
	 * 
	 * @param url the URLs of the module libraries
	 * @param parent the parent
	 */
	ModuleClassLoader(final URL[] url, final ClassLoader parent)
	{
		super(url, parent);
	}
}
