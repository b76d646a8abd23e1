package GalmeTo;

import java.util.Vector;

/**
 * Log object named "_log" that keeps the last message of each level and passes
 * each message on to the context's log sink.
 */
public class LogChannel extends ScriptObjectBase {
	
	public static String LOG_NAME = "_log";
	
	LogSink sink = null;
	ScriptContext context = null;
	
	String infoMessage = "";
	String errorMessage = "";
	String warningMessage = "";
	
	public LogChannel(ScriptContext context) {
		this.name = LOG_NAME;
		this.context = context;
	}

	/**
	 * Any logger name returns this same object.
	 */
	@Override
	public ScriptObject getLogger(String name, boolean expand) {
		return this;
	}
	
	@Override
	public String getStoredMessage(String name, boolean opt) {
		// Level names match case-insensitively; an unknown name gives null.
		if(name.toLowerCase().equals("info"))			// NOSONAR
			return infoMessage;
		if(name.toLowerCase().equals("error"))			// NOSONAR
			return errorMessage;
		if(name.toLowerCase().equals("warning"))		// NOSONAR
			return warningMessage;
		
		return null;
	}
	
	@Override
	public void setStoredMessage(String name, String msg) {
		// The sink is taken from the context on first use and kept. While it is null, messages are
		// neither stored nor written.
		if(sink == null)
			sink = context.logSink; 
		if(sink != null) {
			if(name.toLowerCase().equals("info")) {			// NOSONAR
				infoMessage = msg;		// NOSONAR
				sink.write(context.session.id, "info", msg);
			} else if(name.toLowerCase().equals("error")) {		// NOSONAR
					errorMessage = msg;		// NOSONAR
					sink.write(context.session.id, "error", msg);
			} else if(name.toLowerCase().equals("warning")) {		// NOSONAR
				warningMessage = msg;		// NOSONAR
				sink.write(context.session.id, "warning", msg);
			}
		}
	}

	@Override
	public Vector getLevels(String el, boolean enabled) {
		Vector levels = new Vector();
		levels.add("error");
		levels.add("info");
		levels.add("warning");
		
		return levels;
	}

}
