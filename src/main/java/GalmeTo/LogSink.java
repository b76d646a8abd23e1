package GalmeTo;

/**
 * Receives the log messages of a script session.
 */
public interface LogSink {

	/**
	 * Writes a message.
	 * 
	 * @param sessionId the id of the session that logs
	 * @param level the level: info, error or warning
	 * @param message the message
	 */
	void write(String sessionId, String level, String message);
}
