package GalmeTo;

/**
 * Helpers for the attributes of a reader context.
 */
public final class ContextUtils {
    private ContextUtils() {
    }

    /**
     * Gets the attributes of the context; changing them changes the context.
     */
    public static ContextAttributes getAttributes(ReaderContext context) {
        return context.attributes;
    }

    /**
     * Sets an attribute.
     */
    public static void putAttribute(ContextAttributes attributes, String name, Object value) {
        attributes.put(name, value);
    }
}
