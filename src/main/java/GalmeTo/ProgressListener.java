package GalmeTo;

/**
 * Receives the progress that a ProgressInputStream reports.
 */
interface ProgressListener {
  /**
   * Reports the progress reached, between the stream's from and to values.
   */
  void report(int progress);
}
