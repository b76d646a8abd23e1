package GalmeTo;

/**
 * The context a script runs in: its session and the sink its log messages go to.
 */
public class ScriptContext {

	/**
	 * The sink the log messages go to, or null when nothing is logged.
	 */
	public LogSink logSink;

	/**
	 * The session the script runs in.
	 */
	public Session session;

	/**
	 * A script session.
	 */
	public static class Session {

		/**
		 * The id of the session.
		 */
		public final String id;

		/**
		 * Creates a session with the given id.
		 */
		public Session(String id) {
			this.id = id;
		}
	}
}
