package GalmeTo;

/**
 * The base class of the formatters.
 */
public abstract class FormatterBase {
}
