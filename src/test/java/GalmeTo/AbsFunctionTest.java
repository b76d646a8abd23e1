/*
 * Checks that ABS, evaluated on string arguments, returns the absolute value as text in double
 * form, and that a wrong argument count or a non-number raises a SqlException whose source is ABS.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AbsFunctionTest {
    private final SqlFunction abs = new AbsFunction();

    @Test
    void givesTheAbsoluteValueAsDouble() throws Exception {
        assertEquals("3.0", abs.evaluate(new String[]{"-3"}));
        assertEquals("2.5", abs.evaluate(new String[]{"-2.5"}));
    }

    @Test
    void needsExactlyOneArgument() {
        // Zero and two arguments are both tried, so the one message has to cover too few and too
        // many.
        for (String[] args : new String[][]{{}, {"1", "2"}}) {
            SqlException e = assertThrows(SqlException.class, () -> abs.evaluate(args));
            assertEquals("You must set one parameter.", e.getMessage());
            assertEquals("ABS", e.getSource());
        }
    }

    @Test
    void rejectsANonNumber() {
        SqlException e = assertThrows(SqlException.class, () -> abs.evaluate(new String[]{"abc"}));
        assertEquals("ABS", e.getSource());
    }
}
