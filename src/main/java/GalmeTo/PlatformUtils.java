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

    /**
     * Folds the case of an unquoted identifier, to lower case as PostgreSQL does.
     */
    public static String foldCase(String value) {
        return value == null ? null : value.toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * Joins the parts with the separator between them.
     */
    public static String join(String separator, String[] parts) {
        return String.join(separator, parts);
    }
}
