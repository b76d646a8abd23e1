package GalmeTo;

import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public final class StringUtil
{
    private StringUtil()
    {
    }

    /**
     * Tells whether a text matches a wildcard pattern, ignoring case: "*" stands for any text,
     * "?" for any one character.
     *
     * @param value the text
     * @param pattern the pattern
     */
    public static boolean matches(String value, String pattern)
    {
        if (value == null || pattern == null)
        {
            return false;
        }
        StringBuilder regex = new StringBuilder();
        for (String part : pattern.split("((?<=[*?])|(?=[*?]))"))
        {
            if (part.equals("*"))
            {
                regex.append(".*");
            }
            else if (part.equals("?"))
            {
                regex.append('.');
            }
            else if (!part.isEmpty())
            {
                regex.append(Pattern.quote(part));
            }
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL).matcher(value).matches();
    }
}
