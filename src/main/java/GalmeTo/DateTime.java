package GalmeTo;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

/**
 * A date and time with its UTC offset.
 */
public class DateTime {
    private final OffsetDateTime value;

    /**
     * Creates a DateTime holding the current date and time.
     */
    public DateTime() {
        this(OffsetDateTime.now());
    }

    /**
     * Creates a DateTime holding the given date and time.
     */
    public DateTime(OffsetDateTime value) {
        this.value = value;
    }

    /**
     * Formats the value with a pattern; besides the java.time letters, "fff" writes the fraction of
     * the second in milliseconds and "zzz" the UTC offset as +hh:mm.
     */
    public String format(String pattern) {
        String javaPattern = pattern.replace("fff", "SSS").replace("zzz", "xxx");
        return DateTimeFormatter.ofPattern(javaPattern).format(this.value);
    }

    /**
     * Gets the month, from 1 to 12.
     */
    public int getMonth() {
        return this.value.getMonthValue();
    }
}
