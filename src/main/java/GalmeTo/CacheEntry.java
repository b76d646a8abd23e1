package GalmeTo;

/**
 * An entry of a cache.
 */
public class CacheEntry {
}
