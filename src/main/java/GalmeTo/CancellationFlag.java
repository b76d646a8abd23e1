package GalmeTo;

/**
 * Allows cancellation of execution across threads.
 */
public class CancellationFlag {
    public static final String CANCELLATION = "cancellation";
    /**
     * Volatile, so a cancel() on one thread is seen by isCancelled() on others. Once set, it is
     * never cleared.
     */
    private volatile boolean cancelled = false;

    /**
     * Gets a value indicating whether the flag is cancelled.
     * @return true if cancelled; otherwise false.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * Cancels the flag.
     */
    public void cancel() {
        cancelled = true;
    }
}
