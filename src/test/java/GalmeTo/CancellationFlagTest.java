/*
 * Checks that a cancel on the test thread is seen by a thread spinning on isCancelled, which ends
 * within five seconds only if the change is visible across threads.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class CancellationFlagTest {
  @Test
  void cancelOnOneThreadIsSeenOnAnother() throws Exception {
    CancellationFlag flag = new CancellationFlag();
    Thread waiter = new Thread(() -> {
      while (!flag.isCancelled()) {
        Thread.onSpinWait();
      }
    });
    waiter.start();
    flag.cancel();
    waiter.join(5000);
    assertFalse(waiter.isAlive());
  }
}
