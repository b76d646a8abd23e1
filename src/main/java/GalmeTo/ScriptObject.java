package GalmeTo;

import java.util.Vector;

/**
 * An object a script can reach by name, such as the log object.
 */
public interface ScriptObject {

	/**
	 * Gets the logger of the given name.
	 * 
	 * @param name the name of the logger
	 * @param expand whether the name is expanded
	 */
	ScriptObject getLogger(String name, boolean expand);

	/**
	 * Gets the message stored under a name, or null when the name is unknown.
	 * 
	 * @param name the name
	 * @param opt whether the message is optional
	 */
	String getStoredMessage(String name, boolean opt);

	/**
	 * Stores a message under a name.
	 * 
	 * @param name the name
	 * @param msg the message
	 */
	void setStoredMessage(String name, String msg);

	/**
	 * Gets the names of the levels the object knows.
	 * 
	 * @param el the element asked about
	 * @param enabled whether only enabled levels are given
	 */
	Vector getLevels(String el, boolean enabled);
}
