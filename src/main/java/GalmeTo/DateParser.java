package GalmeTo;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeParseException;

/**
 * Reads dates and date-times written in ISO form, with a 'T' or a space between date and time,
 * with or without a UTC offset.
 */
public final class DateParser {
  private DateParser() {
  }

  /**
   * Reads the text. A value without offset is taken in the local time zone when local is set,
   * else as UTC. Text that is no date raises SqlException when throwOnError is set, else gives
   * null.
   */
  public static DateTime parse(String text, boolean local, boolean throwOnError) throws SqlException {
    String value = text == null ? "" : text.trim();
    if (value.length() > 10 && value.charAt(10) == ' ')
      value = value.substring(0, 10) + "T" + value.substring(11);
    ZoneId zone = local ? ZoneId.systemDefault() : ZoneOffset.UTC;
    try {
      if (value.length() <= 10)
        return new DateTime(LocalDate.parse(value).atStartOfDay(zone).toOffsetDateTime());
      try {
        return new DateTime(OffsetDateTime.parse(value));
      } catch (DateTimeParseException ex) {
        return new DateTime(LocalDateTime.parse(value).atZone(zone).toOffsetDateTime());
      }
    } catch (DateTimeParseException ex) {
      if (throwOnError)
        throw new SqlException("DateParser", "Not a valid date: " + text);
      return null;
    }
  }
}
