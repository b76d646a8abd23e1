/*
 * Formatter that puts a fallback in place of an empty attribute. getDescription returns markup
 * describing the formatter, and evaluate produces the result.
 */
package GalmeTo;

public class EmptyFunction extends FormatterBase implements Formatter {

    @Override
    public String getDescription() {
        return "<rsb:info title='[rss:attr | empty(value)]' desc='Returns the specified value if the attribute value is empty, otherwise the original attribute value.'>" +
            "<ns prefix=String         name=http://www.vendor.example/formatters/string " +
            "/>" +
            "<input name='value'      desc='The value that will be used if the attribute is empty.' required='true' " +
            "/>" +
            "<output desc='The result of the empty comparison.'/>" +
            "</rsb:info>";
            
    }

    @Override
    public String evaluate(String attribute, String[] args) throws SqlException {
        // At least one argument is required; with none, SqlException is thrown.
        if (args.length < 1) {
            throw new SqlException(PlatformUtils.nameOf(this), "You must set one parameter.");
        }
        // A non-empty attribute is returned as is unless a second argument exists, which then
        // replaces it. For example, attribute "x" with args {"d","y"} gives "y". An empty
        // attribute gives args[0].
        if (attribute.length() > 0) {
            return args.length < 2 ? attribute : args[1];
        }
        return args[0];
    }
}
