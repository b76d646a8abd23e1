package GalmeTo;

import java.sql.Types;
import software.amazon.awssdk.services.athena.model.ColumnInfo;
import software.amazon.awssdk.services.athena.model.GetQueryResultsResponse;

/**
 * The base of readers that list schema metadata into an execution context. The context holds the
 * connection under "connection" and the reader options under "options"; rows go to the context
 * through setValue and addRow.
 */
public abstract class SchemaReaderBase {
	protected ReaderOptions options;
	protected AthenaService provider;
	protected ExecutionContext output;
	private ProviderConnection connection;

	/**
	 * Lists the metadata into the context.
	 */
	public abstract void populate(ExecutionContext context) throws ProviderException;

	/**
	 * Takes the connection, options and output from the context.
	 */
	protected void initialize(ExecutionContext context) throws ProviderException {
		this.connection = (ProviderConnection) context.getObject("connection");
		if (this.connection == null) {
			throw new ProviderException("The context holds no connection.");
		}
		Object o = context.getObject("options");
		this.options = o instanceof ReaderOptions ? (ReaderOptions) o : new ReaderOptions();
		this.output = context;
		this.provider = new AthenaService(this.connection);
	}

	/**
	 * Gets the catalog to read: the given name, else the DataSource option, else the DataSource
	 * property, else AwsDataCatalog when useDefault is set (null otherwise). Every table is
	 * resolved the same way.
	 */
	protected String resolveCatalog(String name, ReaderOptions options, ProviderConnection connection, String table, boolean useDefault) {
		return resolve(name, options, connection, "DataSource", useDefault ? "AwsDataCatalog" : null);
	}

	/**
	 * Gets the schema to read: the given name, else the Database option, else the Database
	 * property, else default when useDefault is set (null otherwise). Every table is resolved the
	 * same way.
	 */
	protected String resolveSchema(String name, ReaderOptions options, ProviderConnection connection, String table, boolean useDefault) {
		return resolve(name, options, connection, "Database", useDefault ? "default" : null);
	}

	private static String resolve(String name, ReaderOptions options, ProviderConnection connection, String key, String fallback) {
		for (String value : new String[] {name, options.getOption(key), connection.getProperty(key)}) {
			if (!PlatformUtils.isNullOrEmpty(value)) {
				return value;
			}
		}
		return fallback;
	}

	/**
	 * Runs a query on Athena in the catalog and database of the DataSource and Database options,
	 * and adds one row per column of its result to the context: the names of catalog, schema
	 * (from the options), table (the TableName option) and column, DataTypeName, ColumnSize for
	 * text types capped by MaximumColumnSize, NumericPrecision and NumericScale for other types,
	 * Length 2000 for array, map and struct (row) types, and Description. Each row passes through
	 * the callback before it is added.
	 */
	protected void executeQuery(ExecutionContext context, String name, String query, RowCallback callback, ReaderOptions options) throws ProviderException {
		GetQueryResultsResponse result = this.provider.runQuery(name, query, options.getOption("DataSource"), options.getOption("Database"));
		int maxColumnSize = this.connection.getIntProperty("MaximumColumnSize", 0);
		for (ColumnInfo column : result.resultSet().resultSetMetadata().columnInfo()) {
			DataRow row = new DataRow();
			row.setString("BaseCatalogName", options.getOption("DataSource"));
			row.setString("BaseSchemaName", options.getOption("Database"));
			row.setString("TableName", options.getOption("TableName"));
			row.setString("ColumnName", column.name());
			String type = column.type();
			row.setString("DataTypeName", type);
			int precision = column.precision() == null ? 0 : column.precision();
			if (type.matches("(?i)array|map|row|struct")) {
				row.setString("Length", "2000");
			} else if (TypeMapper.toSqlType(type) == Types.VARCHAR) {
				int size = maxColumnSize > 0 && (precision <= 0 || precision > maxColumnSize) ? maxColumnSize : precision;
				row.setString("ColumnSize", String.valueOf(size));
			} else {
				row.setString("NumericPrecision", String.valueOf(precision));
				row.setString("NumericScale", String.valueOf(column.scale() == null ? 0 : column.scale()));
			}
			row.setString("Description", null);
			callback.applyComments(row);
			row.values.forEach(context::setValue);
			context.addRow();
		}
	}
}
