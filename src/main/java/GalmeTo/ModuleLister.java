/*
 * Lists modules as output items. execute either loads every known module, picks the module owning
 * a matching operation, or resolves one given assembly. Each candidate goes through listConnector,
 * which filters by name, opens the module's jar and copies manifest attributes into the request
 * before pushing one item. execute sets the connector and operation filters as instance fields
 * from the request inputs, and listConnector reads them, so it relies on execute having set them
 * for the current call. IOExceptions from loading or reading jars surface as a SqlException.
 */
package GalmeTo;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.jar.Attributes;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

/**
 * Lists the available modules or reads the module information from a given assembly.
 */
public class ModuleLister implements Procedure
{
    /**
     * Stores a connector name filter.
     */
    private String connectorFilter = "*";

    /**
     * Stores an operation name filter.
     */
    private String operationFilter = "*";
    /**
     * {@inheritDoc}
     */
    @Override
    public String getInfo()
    {
        return "<rsb:info desc='Lists all available modules or reads modules information from a specified assembly.' treatas='list'>" +
               "<ns prefix='rsb' name='http://www.vendor.example/ns?RsbOps/v2/'/>" +
               "<input name=connector desc='To select the connector to be listed based on name.' default='*'/>" +
               "<input name=operation desc='To select the modules based on an operation name.' default='*'/>" +
               "<input name=assembly desc='The assembly to read the module information from.'/>" +
               "<input name=listinfo desc='To optionally list the info of the connector.' def='false' values='false, true'/>" +
               "<output name=connector desc='The name of the module.'/>" +
               "<output name=library desc='The name of the library that contains the module.'/>" +
               "<output name=description desc='The description of the module.'/>" +
               "<output name=title desc='The title of the module.'/>" +
               "<output name=company desc='The company that authored the module.'/>" +
               "<output name=product desc='The name of the product.'/>" +
               "<output name=copyright desc='The copyright of the module.'/>" +
               "<output name=version desc='The version of the module.'/>" +
               "<output name=info desc='The info of the connector.'/>" +
               "<output name=date desc='The creation date of the module.'/>" +
               "<output name=keywords desc='Keywords that describe the utility of the connector.'/>" +
               "</rsb:info>";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute(OperationRequest request) throws SqlException
    {
        connectorFilter = request.getInput("connector");
        operationFilter = request.getInput("operation");
        String path = request.getInput("assembly");

        TypeConverter.toBoolean(request.getInput("listinfo"));
        ServiceContext context = ((DefaultOperationRequest) request).getContext();
        
        try 
        {
	        if (path == null)            
	        {
	        	ModuleLoader loader = new ModuleLoader();
				loader.load(context, true);
				// An operation filter with no connector filter lists only the module that owns the
				// first matching operation. Any other combination lists every loaded module and
				// leaves the filtering to listConnector.
				if (!operationFilter.equals("*") && connectorFilter.equals("*"))
				{
					// get the first one
					OperationInfo[] ops = loader.getOperations();
					for (int i = 0; i < ops.length; i++)
					{
						OperationInfo op = ops[i];
						// An operation matches by short name, by full name, or by full name with
						// the "rssbus." prefix, so filter "foo" also matches "rssbus.foo".
						if (StringUtil.matches(op.getName(), operationFilter) || StringUtil.matches(op.getFullName(), operationFilter) || StringUtil.matches(op.getFullName(), "rssbus." + operationFilter))
						{
							ModuleInfo module = loader.getModule(op.getModuleName());
							// An operation whose module is not found is passed over and the scan
							// goes on; if nothing matches, nothing is listed.
							if (module != null)
							{
								listConnector(request, module.getName(), new File(module.getPath()));
								return;
							}
						}
					}										
				}
				else
				{
		            // Sorting by ConnectorNameComparator makes the items come out in name order.
		            ModuleInfo[] modules = loader.getModules();
		            
		            // Sort ascending
		            Arrays.sort(modules, new ConnectorNameComparator());
		    
		            // List every module
		            for (int c = 0; c < modules.length; c++)
		            {
		            	listConnector(request, modules[c].getName(), new File(modules[c].getPath()));
		            }
				}
	        }
	        else
	        {
	        	// Read the module information from the given assembly
	        	String uri = ModuleLoader.resolveAssemblyPath(context, path);
	            // The name "external" still has to pass the connector filter in listConnector.
	            listConnector(request, "external", new File(uri));
	        }
        }
        catch (IOException e) 
        {
        	// Also covers failures to open a jar or read its manifest inside listConnector, not
        	// only loader errors.
        	throw new SqlException("rsbListConnectors", "The operation could not be completed: " + e.getMessage());
        }
    }


    /**
	 * Writes the manifest information of a module when it matches the connector filter.
	 *
	 * @param request the request that receives the output
	 * @param module the module name
	 * @param file the library file of the module
	 * @throws IOException 
	 * @throws SqlException 
	 */
	private void listConnector(OperationRequest request, String module, File file) throws IOException, SqlException 
	{
		// Besides StringUtil.matches, the filter also hits case-insensitively with an "rssbus."
		// prefix and an optional "ops" suffix, e.g. filter "Email" admits module
		// "RSSBus.EmailOps".
		if (StringUtil.matches(module, connectorFilter) || module.toLowerCase().equals("rssbus." + connectorFilter.toLowerCase()) || module.toLowerCase().equals("rssbus." + connectorFilter.toLowerCase() + "ops"))
		{
			// This check runs after the filter, so a module named "anonymous" is never listed.
			if(module.equals("anonymous"))
			{
				return;
			}
			Manifest manifest;
			// try-with-resources closes the jar as soon as the manifest is read; the attributes
			// are then read from the Manifest object.
			try (JarFile jarFile = new JarFile(file.getAbsolutePath()))
			{
				manifest = jarFile.getManifest();
			}
	        
	        // A jar without a manifest yields empty attributes, so every attribute output below is
	        // null.
	        Attributes attributes = manifest == null ? new Attributes() : manifest.getMainAttributes();
	        
	        // Name space
	        request.setNamespace("rsb");

	        request.setOutput("library", file.getName());
	        request.setOutput("connector", module);
	        
	        request.setOutput("Company", attributes.getValue("Company"));
	        request.setOutput("Configuration", attributes.getValue("Configuration"));
	        request.setOutput("Copyright", attributes.getValue("Copyright"));
	        request.setOutput("Description", attributes.getValue("Description"));
	        request.setOutput("Product", attributes.getValue("Product")); 
	        // Title and Version come from the Specification-Title and Implementation-Version
	        // manifest keys.
	        request.setOutput("Title", attributes.getValue("Specification-Title"));
	        request.setOutput("Version", attributes.getValue("Implementation-Version")); 
	        
	        String keywords = attributes.getValue("Keywords");
	        // Unlike the other attributes, missing keywords are output as an empty string rather
	        // than null.
	        if(keywords == null)
	        {
	        	keywords = "";
	        }
	        request.setOutput("keywords", keywords);
	        
	        // Called after every output of this module is set; exactly one item is pushed per
	        // listed module.
	        request.pushItem("Module:" + module, "");
		}
	}

	/**
     * Holds a comparer for the connector names.
     */
    class ConnectorNameComparator implements Comparator
    {
		@Override
		public int compare(Object o1, Object o2) 
		{
			ModuleInfo first = (ModuleInfo) o1;
			ModuleInfo second = (ModuleInfo) o2;
			// Plain case-sensitive String.compareTo, so "Zeta" sorts before "alpha".
			return first.getName().compareTo(second.getName());
		}
    }
    
    /**
     * Scans the jar's entries and turns each .class path into a class name, e.g. "a/B.class"
     * becomes "a.B". Returns true at the first class assignable to Procedure.
     */
    private boolean hasProcedureClass(JarFile file)
    {
    	try 
    	{
    		Enumeration entries = file.entries();
    		String className;
    		
    		while (entries.hasMoreElements()) 
    		{
    		    ZipEntry entry = (ZipEntry)entries.nextElement();
    		    className = entry.getName().replace('/', '.');
    		    if (className.endsWith(".class")) 
    		    {
    		        // Class.forName resolves and initializes the class through the caller's class
    		        // loader, not through the JarFile.
    		        Class pluginTest = Class.forName(className.substring(0, className.length() - ".class".length()));
    		        if(Procedure.class.isAssignableFrom(pluginTest))
    		        {
    		        	return true;
    		        }
    		    }
    		}
    	}
    	catch(Throwable th)
    	{
    		// Do nothing
    	}
    	// Any Throwable, such as a class that cannot be loaded, ends the whole scan and also ends
    	// up returning false.
    	return false;
    }
}
