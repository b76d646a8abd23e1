/*
 * Reads a 1000-byte stream in 150-byte chunks through ProgressInputStream, then checks that the
 * reports start at 11, rise strictly and stay at or below the upper bound 20 of the range from 10
 * to 20.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

class ProgressInputStreamTest {
  @Test
  void reportsProgressFromFromToTo() throws Exception {
    List<Integer> reports = new ArrayList<>();
    ProgressInputStream in = new ProgressInputStream(new ByteArrayInputStream(new byte[1000]), 1000, 10, 20, reports::add, new Object());
    byte[] buffer = new byte[150];
    // The loop body is empty: the loop only drains the stream until read returns zero or less.
    while (in.read(buffer) > 0) {
    }
    assertFalse(reports.isEmpty());
    assertEquals(11, reports.get(0));
    for (int i = 1; i < reports.size(); i++) {
      assertTrue(reports.get(i) > reports.get(i - 1));
    }
    assertTrue(reports.get(reports.size() - 1) <= 20);
  }
}
