package GalmeTo;

/**
 * Shared static helpers.
 */
public final class PlatformUtils {
    private PlatformUtils() {
    }

    /**
     * Returns true when the text is null or empty.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }
}
