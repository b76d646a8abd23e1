package GalmeTo;

/**
 * An object that passes errors on to its listener.
 */
public interface ErrorReporter {
	/**
	 * Passes an error to the listener, if one is set.
	 */
	void notifyListener(int errorCode, String message);
}
