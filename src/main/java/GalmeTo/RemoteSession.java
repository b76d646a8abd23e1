package GalmeTo;

import java.io.IOException;

/**
 * Operations on a remote session.
 */
public interface RemoteSession 
{
	/**
	 * Disconnects a connection.
	 * 
	 * @param connectionId - the connection id 
	 * @throws IOException 
	 */
	void disconnect(String connectionId) throws IOException;

	/**
	 * Sets a session parameter.
	 * 
	 * @param key - the parameter variable
	 * @param value - the parameter value
	 * @param sessionId - the parameter session id
	 * @throws SqlException 
	 */
	void setParameter(String key, String value, String sessionId) throws SqlException;

	/**
	 * Executes a command.
	 * 
	 * @param text - the command text
	 * @param sessionKey - the session id
	 * @param results - the results properties
	 * @return the return value
	 * @throws SqlException 
	 */
	String runCommand(String text, String[] sessionKey, String[] results) throws SqlException;

	/**
	 * Executes a command.
	 * 
	 * @param command - the text command
	 * @param settings - the processor settings
	 * @param results - the return values
	 * @return the session id value
	 * @throws SqlException 
	 */
	String execute(String command, Settings settings, String[] results) throws SqlException;

	/**
	 * Executes a query.
	 * 
	 * @param query - the query text
	 * @param session - the session id
	 * @param results - the return results
	 * @return query result
	 * @throws SqlException 
	 */
	String query(String query, String session, String[] results) throws SqlException;

	/**
	 * Return the settings for the session to the caller.
	 * 
	 * @param sessionId - the session id
	 * @return the settings
	 * @throws SqlException 
	 */
	Settings getSettings(String sessionId) throws SqlException;

	/**
	 * Set the settings for the session.
	 * 
	 * @param sessionKey - the session id
	 * @param settings - the settings
	 * @throws SqlException 
	 */
	void setSettings(String sessionKey, Settings settings) throws SqlException;
}
