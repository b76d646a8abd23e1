package GalmeTo;

/**
 * The key of a cache entry.
 */
public class CacheKey {
}
