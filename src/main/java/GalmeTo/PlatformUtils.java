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

    /**
     * Gets the name an error gives as its source: the simple class name of the object.
     */
    public static String nameOf(Object source) {
        return source.getClass().getSimpleName();
    }
}
