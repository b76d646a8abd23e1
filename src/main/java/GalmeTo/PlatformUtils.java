package GalmeTo;

/**
 * Shared static helpers.
 */
public final class PlatformUtils {
    private PlatformUtils() {
    }

    /**
     * Whether two strings are equal ignoring case; two nulls are equal.
     */
    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
