package GalmeTo;

import java.util.HashMap;
import software.amazon.awssdk.services.athena.model.Column;
import software.amazon.awssdk.services.athena.model.TableMetadata;

/**
 * Reads the column comments of tables from Athena's table metadata.
 */
public class CommentReader {
	private final ExecutionContext context;
	private final AthenaService service;

	/**
	 * Creates the reader on the connection of the context.
	 */
	public CommentReader(ExecutionContext context, ReaderOptions options) {
		this.context = context;
		this.service = new AthenaService((ProviderConnection) context.getObject("connection"));
	}

	/**
	 * Reads the comments of every table of the database, keeps them in the connection's cache
	 * under "schematablemetadata" (database, then table), and gives those of the one table, empty
	 * when the table is not listed.
	 */
	public CommentModel.TableComment readTableComment(String catalog, String database, String table) throws ProviderException {
		HashMap<String, CommentModel.TableComment> tables = new HashMap<>();
		for (TableMetadata metadata : this.service.listTableMetadata(catalog, database)) {
			CommentModel.TableComment comment = new CommentModel.TableComment();
			for (Column column : metadata.columns()) {
				if (column.comment() != null) {
					comment.columnComments.put(column.name(), column.comment());
				}
			}
			tables.put(metadata.name(), comment);
		}
		Object owner = MetadataHelper.getCacheOwner(this.context);
		synchronized (owner) {
			HashMap<String, HashMap<String, CommentModel.TableComment>> cache = (HashMap<String, HashMap<String, CommentModel.TableComment>>) MetadataHelper.getCachedObject(owner, "schematablemetadata");
			if (cache == null) {
				cache = new HashMap<>();
				MetadataHelper.putCachedObject(owner, "schematablemetadata", cache);
			}
			cache.put(database, tables);
		}
		CommentModel.TableComment found = tables.get(table);
		return found != null ? found : new CommentModel.TableComment();
	}
}
