/*
 * Checks that ByteBufferStream behaves as a queue: bytes written are read back in order, reads
 * give -1 once drained and further writes can follow, and consumed bytes are dropped once more
 * than 64K have been read.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ByteBufferStreamTest {
  @Test
  void readsBackWhatWasWritten() throws Exception {
    ByteBufferStream stream = new ByteBufferStream(new byte[0]);
    stream.write("xabcd".getBytes(), 1, 4);
    assertEquals('a', stream.read());
    byte[] block = new byte[5];
    // The read asks for 4 bytes into offset 1 but gets only the 3 left.
    assertEquals(3, stream.read(block, 1, 4));
    assertEquals("bcd", new String(block, 1, 3));
    assertEquals(-1, stream.read());
    stream.write("ef".getBytes(), 0, 2);
    stream.write("g".getBytes(), 0, 1);
    assertEquals('e', stream.read());
    stream.write("h".getBytes(), 0, 1);
    assertEquals(3, stream.read(block));
    assertEquals("fgh", new String(block, 0, 3));
    // At the end a read of one byte gives -1, while a read of zero bytes gives 0.
    assertEquals(-1, stream.read(block, 0, 1));
    assertEquals(0, stream.read(block, 0, 0));
    assertArrayEquals(new byte[] {1, 2, 3}, new ByteBufferStream(new byte[] {1, 2, 3}).readAllBytes());
  }

  @Test
  void dropsConsumedBytesPast64K() throws Exception {
    byte[] data = new byte[70000];
    data[65537] = 7;
    ByteBufferStream stream = new ByteBufferStream(data);
    // A null target is accepted and the 65537 bytes are skipped; after the next read the buffer
    // holds only the 4463 bytes from index 65537 on, so the position is 1.
    assertEquals(65537, stream.read(null, 0, 65537));
    assertEquals(7, stream.read());
    assertEquals(1, stream.position);
    assertEquals(70000 - 65537, stream.buffer.length);
  }
}
