package GalmeTo;

import java.util.ArrayList;
import java.util.List;
import software.amazon.awssdk.services.glue.model.Column;
import software.amazon.awssdk.services.glue.model.GetTablesResponse;
import software.amazon.awssdk.services.glue.model.Table;

/**
 * Reads the columns of the tables of a database from Glue, one page of tables a call. It is used
 * when the connection's MetadataDiscoveryMethod is Glue.
 */
public class GlueTableReader {
	private final ProviderConnection connection;
	private final AthenaService service;

	/**
	 * Creates the reader on the connection of the context.
	 */
	public GlueTableReader(ExecutionContext context, ReaderOptions options) {
		this.connection = (ProviderConnection) context.getObject("connection");
		this.service = new AthenaService(this.connection);
	}

	/**
	 * Tells whether metadata is read from Glue.
	 */
	public boolean isEnabled() {
		return ByteUtil.equalsIgnoreCase(this.connection.getProperty("MetadataDiscoveryMethod"), "Glue");
	}

	/**
	 * Reads one page of tables of a schema, starting at the token (empty for the first page), as
	 * one row per column: name (the table), storagedescriptor.columns.name, .type and .comment, and
	 * nexttoken, the token of the next page or empty after the last. A page holds up to PageSize
	 * tables, at most 100; a page whose tables have no columns is passed over, as its rows could
	 * not carry the token on.
	 */
	public DataRow[] readColumns(String schema, String token) throws ProviderException {
		int pageSize = Math.max(1, Math.min(100, this.connection.getIntProperty("PageSize", 100)));
		List<DataRow> rows = new ArrayList<>();
		String next = token;
		do {
			GetTablesResponse page = this.service.getGlueTables(schema, next, pageSize);
			next = page.nextToken() == null ? "" : page.nextToken();
			for (Table table : page.tableList()) {
				if (table.storageDescriptor() == null) {
					continue;
				}
				for (Column column : table.storageDescriptor().columns()) {
					DataRow row = new DataRow();
					row.setString("name", table.name());
					row.setString("storagedescriptor.columns.name", column.name());
					row.setString("storagedescriptor.columns.type", column.type());
					row.setString("storagedescriptor.columns.comment", column.comment());
					row.setString("nexttoken", next);
					rows.add(row);
				}
			}
		} while (rows.isEmpty() && !next.isEmpty());
		return rows.toArray(new DataRow[0]);
	}
}
