/*
 * Checks that the empty formatter returns its first argument for an empty attribute, and otherwise
 * the attribute unless a second argument replaces it.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class EmptyFunctionTest {
    private final Formatter empty = new EmptyFunction();

    @Test
    void keepsTheAttributeOrGivesTheReplacement() throws Exception {
        assertEquals("a", empty.evaluate("a", new String[]{"x"}));
        assertEquals("y", empty.evaluate("a", new String[]{"x", "y"}));
        assertEquals("x", empty.evaluate("", new String[]{"x", "y"}));
    }

    @Test
    void needsAnArgument() {
        // With no arguments it fails even for a non-empty attribute, naming the class as the error
        // source.
        SqlException e = assertThrows(SqlException.class, () -> empty.evaluate("a", new String[0]));
        assertEquals("You must set one parameter.", e.getMessage());
        assertEquals("EmptyFunction", e.getSource());
    }
}
