package GalmeTo;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates a segment through the validators of its child nodes.
 */
class SegmentValidator {
    private final List<SegmentValidator> validators = new ArrayList<SegmentValidator>();

    /**
     * Adds a child validator, as it is given.
     */
    public void addValidator(SegmentValidator validator) {
        validators.add(validator);
    }

    /**
     * Gets the child validators added so far.
     */
    public List<SegmentValidator> getValidators() {
        return validators;
    }
}
