package GalmeTo;

/**
 * Shared helpers for platform properties and text.
 */
public final class PlatformUtils {
    private PlatformUtils() {
    }

    /**
     * Gets a system property, or the default when it is unset or cannot be read.
     */
    public static String getSystemProperty(String name, String defaultValue) {
        try {
            return System.getProperty(name, defaultValue);
        } catch (SecurityException e) {
            return defaultValue;
        }
    }

    /**
     * Tells whether a text is null or empty.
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

    /**
     * Replaces each {n} in a template with the n-th argument. Quotes and other characters stay as
     * written; a {n} with no argument stays too.
     */
    public static String format(String template, Object[] args) {
        StringBuilder sb = new StringBuilder();
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\\{(\\d+)\\}").matcher(template);
        int last = 0;
        while (m.find()) {
            int n = Integer.parseInt(m.group(1));
            sb.append(template, last, m.start()).append(args != null && n < args.length ? String.valueOf(args[n]) : m.group());
            last = m.end();
        }
        return sb.append(template.substring(last)).toString();
    }

    /**
     * Reads true, yes, on or 1 as true and false, no, off or 0 as false, ignoring case. Any other
     * text, null included, gives the default.
     */
    public static boolean parseBoolean(String text, boolean defaultValue) {
        if (text != null) {
            String t = text.trim().toLowerCase(java.util.Locale.ROOT);
            if (t.equals("true") || t.equals("yes") || t.equals("on") || t.equals("1")) {
                return true;
            }
            if (t.equals("false") || t.equals("no") || t.equals("off") || t.equals("0")) {
                return false;
            }
        }
        return defaultValue;
    }

    /**
     * Reads a whole number, or gives the default when the text is null or not a number.
     */
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Tells whether a regular expression is found in a text. A null text matches nothing.
     */
    public static boolean matchesText(String text, String pattern, boolean ignoreCase) {
        if (text == null) {
            return false;
        }
        int flags = ignoreCase ? java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.UNICODE_CASE : 0;
        return java.util.regex.Pattern.compile(pattern, flags).matcher(text).find();
    }
}
