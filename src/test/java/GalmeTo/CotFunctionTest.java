/*
 * Checks that the COT function returns the cotangent of its first argument as a string, and that a
 * missing or non-numeric argument raises SqlException.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CotFunctionTest {
    private final SqlFunction cot = new CotFunction();

    @Test
    void givesTheCotangentOfTheFirstArgument() throws Exception {
        // 0.7853981633974483 is pi/4, whose cotangent is 1; the second assertion shows that any
        // extra argument is ignored.
        assertEquals(1.0, Double.parseDouble(cot.evaluate(new String[]{"0.7853981633974483"})), 1e-9);
        assertEquals(1.0, Double.parseDouble(cot.evaluate(new String[]{"0.7853981633974483", "x"})), 1e-9);
        // At 0 the result is the double infinity, returned as Java's string for it.
        assertEquals("Infinity", cot.evaluate(new String[]{"0"}));
    }

    @Test
    void rejectsNoArgumentAndANonNumber() {
        SqlException e = assertThrows(SqlException.class, () -> cot.evaluate(new String[0]));
        assertEquals("You must set one parameter.", e.getMessage());
        e = assertThrows(SqlException.class, () -> cot.evaluate(new String[]{"x"}));
        assertEquals("COT", e.getSource());
    }
}
