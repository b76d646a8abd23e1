package GalmeTo;

/**
 * A store that maps keys of type K to values of type V.
 */
public interface Cache<K, V> {
}
