/*
 * Checks that ErrorInfo.toString prints severity 0 as warning and 1 as failure, adds
 * ShortDescription and Description only when set, and leaves out the third constructor argument.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ErrorInfoTest {
  @Test
  void toStringNamesSeverityAndLeavesOutEmptyDescriptions() {
    assertEquals("errorCode: EBMS:0001, severity: warning", new ErrorInfo("EBMS:0001", 0).toString());
    ErrorInfo info = new ErrorInfo("EBMS:0004", 1, "core", "Other");
    info.setDescription("details");
    assertEquals("errorCode: EBMS:0004, severity: failure, ShortDescription: Other, Description: details", info.toString());
  }
}
