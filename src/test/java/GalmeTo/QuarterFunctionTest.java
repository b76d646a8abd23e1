/*
 * Checks that QuarterFunction maps a date to its quarter, 1 to 4, by month. It accepts DateTime,
 * java.util.Date, java.sql.Date and strings in plain-date, date-time and ISO offset forms. A null
 * argument gives null, and a wrong argument count or an unparseable string throws SqlException.
 * The helper passes a single argument with the shared context.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.Calendar;
import java.util.GregorianCalendar;
import org.junit.jupiter.api.Test;

class QuarterFunctionTest {
    private final QuarterFunction quarter = new QuarterFunction();
    private final ExecutionContext context = new ExecutionContext();

    private Object of(Object value) throws Exception {
        return quarter.evaluate(context, new Object[]{value});
    }

    @Test
    void mapsEachMonthToItsQuarter() throws Exception {
        // The array is indexed by month minus one: January to March give 1, and so on up to
        // October to December giving 4.
        int[] expected = {1, 1, 1, 2, 2, 2, 3, 3, 3, 4, 4, 4};
        for (int month = 1; month <= 12; month++) {
            DateTime date = new DateTime(OffsetDateTime.of(2024, month, 15, 12, 0, 0, 0, ZoneOffset.UTC));
            assertEquals(expected[month - 1], of(date), "month " + month);
        }
    }

    @Test
    void acceptsADateAndADateString() throws Exception {
        assertEquals(3, of(new GregorianCalendar(2024, Calendar.AUGUST, 1).getTime()));
        assertEquals(2, of(java.sql.Date.valueOf("2024-05-01")));
        assertEquals(4, of(java.sql.Date.valueOf("2024-11-30")));
        assertEquals(2, of("2024-05-17"));
        assertEquals(4, of("2024-12-31 23:59:59"));
        // 03:04 at +02:00 on 2 January is still 2 January in UTC, so quarter 1 holds whether or
        // not the offset is applied.
        assertEquals(1, of("2024-01-02T03:04:05+02:00"));
    }

    @Test
    void givesNullForNull() throws Exception {
        assertNull(of(null));
    }

    @Test
    void rejectsAWrongArgumentCountAndABadDate() {
        SqlException e = assertThrows(SqlException.class, () -> quarter.evaluate(context, new Object[0]));
        // The exception names the function QUARTER as its source.
        assertEquals("QUARTER", e.getSource());
        assertThrows(SqlException.class, () -> quarter.evaluate(context, new Object[]{"2024-01-01", "x"}));
        assertThrows(SqlException.class, () -> of("not a date"));
    }
}
