/*
 * Keeps an ordered, append-only record of the errors reported while checking data against a
 * schema, each tied to where it arose: segment, element, component, iteration and position. add
 * wraps its ten arguments in an Entry whose fields are final and appends it. getErrors hands back
 * that same list, so callers see every later addition.
 */
package GalmeTo;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the errors that schema nodes report, in the order they are reported.
 */
class ErrorReport {
    /**
     * One reported error.
     */
    public static class Entry {
        public final int code;
        public final String message;
        public final int elementPosition;
        public final String segmentId;
        public final String elementId;
        public final String syntaxCode;
        public final String elementData;
        public final int componentPosition;
        public final int iteration;
        public final int segment;

        Entry(int code, String message, int elementPosition, String segmentId, String elementId,
                String syntaxCode, String elementData, int componentPosition, int iteration, int segment) {
            this.code = code;
            this.message = message;
            this.elementPosition = elementPosition;
            this.segmentId = segmentId;
            this.elementId = elementId;
            this.syntaxCode = syntaxCode;
            this.elementData = elementData;
            this.componentPosition = componentPosition;
            this.iteration = iteration;
            this.segment = segment;
        }
    }

    /**
     * Insertion order is report order; nothing here sorts or removes entries.
     */
    private final List<Entry> errors = new ArrayList<Entry>();

    /**
     * Adds an error.
     */
    public void add(int code, String message, int elementPosition, String segmentId, String elementId,
            String syntaxCode, String elementData, int componentPosition, int iteration, int segment) {
        // Arguments pass to Entry in the same order, so swapping two adjacent ints or Strings at a
        // call site still compiles but fills the wrong fields.
        errors.add(new Entry(code, message, elementPosition, segmentId, elementId, syntaxCode,
                elementData, componentPosition, iteration, segment));
    }

    /**
     * Gets the errors reported so far.
     */
    public List<Entry> getErrors() {
        // Returns the list itself, not a copy; it is empty until the first add and grows with each
        // later one.
        return errors;
    }
}
