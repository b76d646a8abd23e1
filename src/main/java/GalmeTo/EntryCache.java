package GalmeTo;

import java.util.List;

/**
 * A store that maps keys to entries.
 * 
 */
public interface EntryCache extends Cache<CacheKey, CacheEntry>
{
	/**
	 * Stores the entry for the given key.
	 * 
	 * @param key - the key
	 * @param value - the entry
	 */
	void put(CacheKey key, CacheEntry value);

	/**
	 * Gets the entry for the given key.
	 * @param key the key
	 * @return the entry
	 */
	CacheEntry get(CacheKey key);
	
	/**
	 * Returns true when the store is empty.
	 * @return true when the store is empty
	 */
	boolean isEmpty();
	
    /**
     * Removes a range of entries from the current map.
     * @param keys is the list to purge
     */
    void removeAll(List<CacheKey> keys);
}
