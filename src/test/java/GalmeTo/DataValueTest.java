/*
 * Checks how DataValue turns each kind of value into text: dates by a default or a set pattern,
 * byte arrays and binary streams as lowercase hex, strings unchanged, null as null. It also checks
 * negative integers printed as unsigned, and readBytes, which serves only binary streams and stops
 * at the declared length.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.sql.Types;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.GregorianCalendar;
import org.junit.jupiter.api.Test;

class DataValueTest {
  @Test
  void formatsByValueKind() {
    // GregorianCalendar months count from 0, so month 0 is January.
    DataValue date = new DataValue("d", 93, new GregorianCalendar(2024, 0, 2, 3, 4, 5).getTime());
    assertEquals("2024-01-02 03:04:05", date.getFormattedValue());
    date.setFormat("dd/MM/yyyy");
    assertEquals("02/01/2024", date.getFormattedValue());
    DataValue dateTime = new DataValue("t", new DateTime(OffsetDateTime.of(2024, 5, 6, 7, 8, 9, 0, ZoneOffset.UTC)));
    assertEquals("2024-05-06 07:08:09", dateTime.getFormattedValue());
    // Each byte becomes two hex digits, so 0 gives 00 and 0xff gives ff.
    assertEquals("00ff1a", new DataValue("b", new byte[] { 0, (byte) 0xff, 0x1a }).getFormattedValue());
    assertEquals("616263", new DataValue("s", Types.VARBINARY, 0, new ByteArrayInputStream("abc".getBytes()), 3).getFormattedValue());
    assertEquals("text", new DataValue("x", "text").getFormattedValue());
    assertNull(new DataValue("n", null).getFormattedValue());
  }

  @Test
  void negativeIntegersAreUnsignedOnlyWhenNotNullable() {
    // With the last flag false, -1 is read at its own width: 2^8-1 for a byte, 2^32-1 for an int
    // and 2^64-1 for a long; the short -2 gives 2^16-2.
    assertEquals("255", new DataValue("v", 4, 0, (byte) -1, false).getFormattedValue());
    assertEquals("65534", new DataValue("v", 4, 0, (short) -2, false).getFormattedValue());
    assertEquals("4294967295", new DataValue("v", 4, 0, -1, false).getFormattedValue());
    assertEquals("18446744073709551615", new DataValue("v", 4, 0, -1L, false).getFormattedValue());
    assertEquals("-1", new DataValue("v", 4, 0, -1, true).getFormattedValue());
  }

  @Test
  void readBytesIsCappedByRemainingLengthForBinaryStreams() throws Exception {
    DataValue v = new DataValue("s", Types.LONGVARBINARY, 0, new ByteArrayInputStream(new byte[10]), 4);
    byte[] buffer = new byte[8];
    // The stream holds 10 bytes and the buffer takes 8, but only the declared 4 come back, and the
    // next call gives 0 rather than -1.
    assertEquals(4, v.readBytes(buffer, 0, 8));
    assertEquals(0, v.readBytes(buffer, 0, 8));
    assertEquals(-1, new DataValue("s", Types.VARCHAR, 0, new ByteArrayInputStream(new byte[10]), 4).readBytes(buffer, 0, 8));
    assertEquals(-1, new DataValue("b", Types.BINARY, new byte[3]).readBytes(buffer, 0, 8));
  }
}
