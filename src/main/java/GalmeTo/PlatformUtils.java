package GalmeTo;

/**
 * Shared static helpers.
 */
public final class PlatformUtils {
    private PlatformUtils() {
    }

    /**
     * Gets the name an error gives as its source: the simple class name of the object.
     */
    public static String nameOf(Object source) {
        return source.getClass().getSimpleName();
    }
}
