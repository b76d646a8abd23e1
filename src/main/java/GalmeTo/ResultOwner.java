package GalmeTo;

/**
 * The owner of a result.
 */
public interface ResultOwner {
}
