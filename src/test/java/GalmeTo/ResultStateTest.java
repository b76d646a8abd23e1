/*
 * Checks that a ResultState status only moves forward, from None to Partial to Complete, and that
 * setting an earlier status leaves the current one in place. A state built from a status alone has
 * no owner.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResultStateTest {
  @Test
  void statusMovesForwardButNeverBack() {
    ResultState none = new ResultState(ResultStatus.None);
    none.setStatus(ResultStatus.Partial);
    assertEquals(ResultStatus.Partial, none.getStatus());
    none.setStatus(ResultStatus.Complete);
    assertEquals(ResultStatus.Complete, none.getStatus());

    ResultState partial = new ResultState(ResultStatus.Partial);
    partial.setStatus(ResultStatus.None);
    assertEquals(ResultStatus.Partial, partial.getStatus());

    ResultState complete = new ResultState(ResultStatus.Complete);
    complete.setStatus(ResultStatus.Partial);
    complete.setStatus(ResultStatus.None);
    assertEquals(ResultStatus.Complete, complete.getStatus());
    assertNull(complete.getOwner());
  }
}
