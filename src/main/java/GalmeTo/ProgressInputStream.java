/*
 * Wraps an InputStream, passing reads through unchanged while mapping the bytes consumed onto the
 * progress range from..to for a listener. Each read adds to a running byte count and reports once
 * more than reportInterval bytes have passed since the last report, holding the shared lock while
 * reporting.
 */
package GalmeTo;

import java.io.IOException;
import java.io.InputStream;

class ProgressInputStream extends InputStream {
  private InputStream in;
  private long length;
  private int from, to;
  private long bytesRead = 0;
  private long lastReported = 0;
  private long reportInterval;
  private Object lock;
  private ProgressListener listener;

  ProgressInputStream(InputStream in, long length, int from, int to, ProgressListener listener, Object lock) {
    this.in = in;
    this.length = length;
    this.from = from;
    this.to = to;
    this.listener = listener;
    this.lock = lock;
    // Gives one progress step per interval: length 1000 with from 10 and to 20 gives 100 bytes per
    // step. An empty or reversed range falls back to 1000000 bytes.
    this.reportInterval = to > from ? this.length / (to - from) : 1000000;
  }

  private void recordProgress(int count) {
    // A -1 end-of-stream result adds nothing.
    bytesRead += Math.max(count, 0);

    // only report after reportInterval bytes
    if(bytesRead - lastReported > reportInterval) {
      synchronized(lock) {
        // With the numbers above, after 250 bytes the report is 10 + 250*10/1000 = 12.
        if(length != 0) {
          // a length of 0 means it is unknown
          listener.report(from + (int)(bytesRead * (to - from) / length));
        }
        // Reset even when nothing was reported, so the next check waits for another full interval.
        lastReported = bytesRead;
      }
    }
  }

  @Override
  public int read() throws IOException {
    int result = in.read();
    recordProgress(result == -1 ? 0 : 1);
    return result;
  }

  @Override
  public int read(byte[] b) throws IOException {
    int result = in.read(b);
    recordProgress(result);
    return result;
  }

  @Override
  public int read(byte[] b, int off, int len) throws IOException {
    int result = in.read(b, off, len);
    recordProgress(result);
    return result;
  }

  @Override
  public long skip(long n) throws IOException {
    long result = in.skip(n);
    // Skipped bytes raise the count without a report of their own; they show up in the next report
    // triggered by a read.
    bytesRead += result;
    return result;
  }

  @Override
  public void close() throws IOException {
    in.close();
  }
}
