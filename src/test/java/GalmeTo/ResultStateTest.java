package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ResultStateTest {
  @Test
  void keepsItsStatusRulesAsWritten() {
    ResultState none = new ResultState(ResultStatus.None);
    none.setStatus(ResultStatus.Partial);
    none.setStatus(ResultStatus.Complete);
    assertEquals(ResultStatus.None, none.getStatus());

    ResultState partial = new ResultState(ResultStatus.Partial);
    partial.setStatus(ResultStatus.Complete);
    assertEquals(ResultStatus.Partial, partial.getStatus());
    partial.setStatus(ResultStatus.None);
    assertEquals(ResultStatus.None, partial.getStatus());

    ResultState complete = new ResultState(ResultStatus.Complete);
    complete.setStatus(ResultStatus.Partial);
    assertEquals(ResultStatus.Partial, complete.getStatus());
    assertNull(complete.getOwner());
  }
}
