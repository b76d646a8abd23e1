package GalmeTo;

/**
 * Receives the messages of a request.
 */
public interface LogListener {
    /**
     * Receives a message with its level.
     */
    void onLevelMessage(int level, String message);

    /**
     * Receives a status message.
     */
    void onStatusMessage(int code, String message);

    /**
     * Receives a message with its code.
     */
    void onCodeMessage(int code, String message);

    /**
     * Receives an error message.
     */
    void onErrorMessage(int code, String message);

    /**
     * Receives plain text.
     */
    void onText(String text);
}
