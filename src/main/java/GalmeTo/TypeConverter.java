package GalmeTo;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * Converts values between types.
 */
public class TypeConverter {

    /**
     * Converts a value to a DateTime: a DateTime is kept, a java.util.Date is taken in the
     * local time zone, and a text is read as an ISO date ("2024-05-17"), date and time
     * ("2024-05-17T10:15:30" or "2024-05-17 10:15:30") or date and time with an offset.
     *
     * @param value the value
     * @param type a DateTime, which selects this conversion
     * @return the DateTime
     */
    public DateTime convert(Object value, DateTime type) throws SqlException {
        if (value instanceof DateTime) {
            return (DateTime) value;
        }
        ZoneId zone = ZoneId.systemDefault();
        if (value instanceof Date) {
            return new DateTime(OffsetDateTime.ofInstant(Instant.ofEpochMilli(((Date) value).getTime()), zone));
        }
        String text = String.valueOf(value).trim().replace(' ', 'T');
        try {
            if (text.length() <= 10) {
                return new DateTime(LocalDate.parse(text).atStartOfDay(zone).toOffsetDateTime());
            }
            try {
                return new DateTime(OffsetDateTime.parse(text));
            } catch (DateTimeParseException e) {
                return new DateTime(LocalDateTime.parse(text).atZone(zone).toOffsetDateTime());
            }
        } catch (DateTimeParseException e) {
            throw new SqlException("TypeConverter", "The value '" + value + "' is not a valid date.");
        }
    }

    /**
     * Converts a text to a boolean: "true", in any case, gives true; any other text or null
     * gives false.
     */
    public static boolean toBoolean(String value) {
        return value != null && value.trim().equalsIgnoreCase("true");
    }
}
