package GalmeTo;

/**
 * The base class of the script objects: it holds the name the object is reached by.
 */
public abstract class ScriptObjectBase implements ScriptObject {

	/**
	 * The name the object is reached by.
	 */
	protected String name;
}
