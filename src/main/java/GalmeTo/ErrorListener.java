package GalmeTo;

/**
 * Receives the error notifications of an object.
 */
public interface ErrorListener {
	/**
	 * Called with the code and message of an error.
	 */
	void onError(int errorCode, String message);
}
