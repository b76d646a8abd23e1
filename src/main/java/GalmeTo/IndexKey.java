package GalmeTo;

/**
 * A key of a result's index.
 */
public class IndexKey {
}
