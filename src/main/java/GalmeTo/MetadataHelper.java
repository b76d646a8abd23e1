package GalmeTo;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import software.amazon.awssdk.services.athena.model.TableMetadata;

/**
 * Metadata helpers: a cache of objects kept per owner (a connection) and the description of a
 * table.
 */
public final class MetadataHelper {
	private static final Map<Object, Map<String, Object>> CACHE = new WeakHashMap<>();

	private MetadataHelper() {
	}

	/**
	 * Gets the owner of the cache of a context: its connection.
	 */
	public static Object getCacheOwner(ExecutionContext context) {
		return context.getObject("connection");
	}

	/**
	 * Gets an object from the owner's cache, or null when it is not cached.
	 */
	public static synchronized Object getCachedObject(Object owner, String name) {
		Map<String, Object> objects = CACHE.get(owner);
		return objects == null ? null : objects.get(name);
	}

	/**
	 * Puts an object into the owner's cache; it stays as long as the owner is in use.
	 */
	public static synchronized void putCachedObject(Object owner, String name, Object value) {
		CACHE.computeIfAbsent(owner, k -> new HashMap<>()).put(name, value);
	}

	/**
	 * Describes a table. With readMetadata set, its Athena table type is read into the property
	 * "other:SourceTableType" (VIRTUAL_VIEW for a view); a table whose metadata cannot be read
	 * raises an error only when required is set, else it is described without the property.
	 */
	public static TableInfo getTableInfo(AthenaService provider, String catalog, String schema, String table, boolean readMetadata, boolean required) throws ProviderException {
		TableInfo info = new TableInfo(catalog, schema, table);
		if (readMetadata) {
			try {
				TableMetadata metadata = provider.getTableMetadata(catalog, schema, table);
				info.setProperty("other:SourceTableType", metadata.tableType());
			} catch (ProviderException e) {
				if (required) {
					throw e;
				}
			}
		}
		return info;
	}
}
