package GalmeTo;

/**
 * The texts of error messages. The library ships English only, so a message is its own text.
 */
public final class Messages {
    private Messages() {
    }

    /**
     * Gets the message for the English text.
     */
    public static String get(String text) {
        return text;
    }
}
