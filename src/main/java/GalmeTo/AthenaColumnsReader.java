/*
 * Fills the execution context with one row per table column, plus an optional read-only _S3Path
 * row per table. populate reads the connection and option settings into fields. It then takes one
 * of two paths: addColumns pages through GlueTableReader results for every schema of the catalog,
 * or addTableColumns runs a zero-row query against the single named table. Type strings such as
 * decimal(10,2) are split into name, size and scale, and varchar sizes are capped by
 * MaximumColumnSize. The hasComplexType field is shared state: containsComplexType sets it and the
 * same loop pass reads it.
 */
package GalmeTo;

import java.util.HashMap;

public class AthenaColumnsReader extends SchemaReaderBase implements ReaderCapabilities, RowCallback {
	/**
	 * WHERE 0 = 1 returns no rows, so the query yields only the result's column layout; {0}, {1}
	 * and {2} are filled with catalog, database and table name.
	 */
	private static final String COLUMNS_QUERY_TEMPLATE = "SELECT * FROM \"{0}\".\"{1}\".\"{2}\" WHERE 0 = 1";
	private static final String LENGTH_COLUMN = "Length";
	/**
	 * Maps column name to comment; loaded at most once by addTableColumns and read by
	 * applyComments, and stays null when no comment entry is found.
	 */
	private HashMap<String, String> columnComments = null;
	private String catalog;
	private String database;
	private String tableName;
	/**
	 * Cap for varchar column sizes; zero or below means no cap.
	 */
	private int maxColumnSize = 0;
	/**
	 * Set only to true by containsComplexType, so addColumns resets it before each row and reads
	 * it in the same pass.
	 */
	private boolean hasComplexType = false;
	private final String[] complexTypes = {"ARRAY", "MAP", "STRUCT" };
	private boolean showFilePath;

	@Override
	public void populate(ExecutionContext c) throws ProviderException {
		initialize(c);
		ProviderConnection connection = (ProviderConnection) c.getObject("connection");
		// The current value, 0, is passed as the fallback when the connection has no such
		// property.
		this.maxColumnSize = connection.getIntProperty("MaximumColumnSize", this.maxColumnSize);
		this.showFilePath = PlatformUtils.parseBoolean(this.options.getOption("ShowS3FilePath"), false);
		this.tableName = this.options.getOption("TableName");
		this.catalog = resolveCatalog(null, this.options, connection, this.tableName, true);
		this.database = resolveSchema(null, this.options, connection, this.tableName, true);

		// Read the columns through the Glue reader when it is enabled
		GlueTableReader columnsReader = new GlueTableReader(c, this.options);
		// Both paths write rows to the same context; the paging path covers every schema of the
		// catalog, the other only the named table.
		if (columnsReader.isEnabled()) {
			try {
				this.addColumns(c, columnsReader);
			} catch(Exception ex) {
				// Any exception from the paging path is rethrown as a WrappedProviderException.
				throw new WrappedProviderException(ex);
			}
		} else
			this.addTableColumns(c);
	}

	private void addColumns(ExecutionContext c, GlueTableReader columnsReader) throws Exception {
		// previousName and token restart for each schema, so _S3Path rows never mix tables of
		// different schemas.
		for (SchemaEntry t : this.provider.getSchemas(catalog)) {
			DataRow[] columnRecords;
			String previousName = "";
			String token = "";

			// Read the first page, then keep reading while a continuation token is returned
			int size = 1;
			// size starts at 1 so the first page is always read; it is set to 0 before each page
			// and never raised, so later pages are read only while the last row left a non-empty
			// nexttoken.
			while (size != 0 || (!PlatformUtils.isNullOrEmpty(token) && size == 0)) {
				size = 0;

				columnRecords = columnsReader.readColumns(t.getSchema(), token);
				// A page without rows leaves no token to go on with
				token = "";

				for (int j = 0; j < columnRecords.length; j++) {
					DataRow dRow = columnRecords[j];
					String rawDataType = dRow.getString("storagedescriptor.columns.type");
					String numericSize = "";
					String numericScale = "";
					String colName = dRow.getString("storagedescriptor.columns.name");
					String tableName = dRow.getString("name");
					// Every row carries the token, and the last row's value decides whether
					// another page is read.
					token = dRow.getString("nexttoken");
					hasComplexType = false;
					// Example: decimal(10,2) gives type decimal, size 10 and scale 2; varchar(255)
					// gives varchar and size 255; a type containing ARRAY, MAP or STRUCT keeps its
					// full string.
					if (!this.containsComplexType(rawDataType) && rawDataType.contains("(")) {
						if (rawDataType.contains(","))
						{
							numericSize = rawDataType.substring(rawDataType.indexOf("(") + 1, rawDataType.indexOf(","));
							numericScale = rawDataType.substring(rawDataType.indexOf(",") + 1, rawDataType.length() - 1);
							rawDataType = rawDataType.substring(0, rawDataType.indexOf("("));
						}
						else
						{
							numericSize = rawDataType.substring(rawDataType.indexOf("(") + 1, rawDataType.length() - 1);
							rawDataType = rawDataType.substring(0, rawDataType.indexOf("("));
						}

					}
					c.setValue("BaseCatalogName", t.getCatalog());
					c.setValue("BaseSchemaName", t.getSchema());
					c.setValue("TableName", tableName);
					c.setValue("ColumnName", colName);
					c.setValue("DataTypeName", rawDataType);
					c.setValue("NumericScale", numericScale);
					// Complex types get a fixed Length of 2000 and no size or precision.
					if(hasComplexType)
						c.setValue(AthenaColumnsReader.LENGTH_COLUMN, "2000");
					int sqlType = TypeMapper.toSqlType(rawDataType);
					if (!this.hasComplexType)
					{
						if (sqlType == java.sql.Types.VARCHAR) {
							int cs = PlatformUtils.parseInt(numericSize, 0);
							// Example with maxColumnSize 1000: size 255 is kept, while size 5000
							// or a size parsed as 0 becomes 1000; with maxColumnSize 0 the size
							// string is written as is.
							if ((cs <= this.maxColumnSize && cs != 0) || this.maxColumnSize <= 0)
								c.setValue("ColumnSize", numericSize);
							else
								c.setValue("ColumnSize", this.maxColumnSize + "");
						} else {
							c.setValue("NumericPrecision", numericSize);
						}
					}
					
					c.setValue("Description", dRow.getString("storagedescriptor.columns.comment"));

					// The row is added before the table change is checked, so the previous table's
					// _S3Path row lands after the first column of the next table.
					c.addRow();
					// When the table changes, add the file path column for the previous table
					if (this.showFilePath) {
						// The first row only records the name; a change is detected by comparing
						// consecutive rows, ignoring case.
						if (PlatformUtils.isNullOrEmpty(previousName)) {
							previousName = tableName;
						}
						else if(!ByteUtil.equalsIgnoreCase(tableName, previousName)) {
							this.addFilePathColumn(previousName, this.catalog, t.getSchema());
							previousName = tableName;
						}
					}
				}
			}
			// The last table of the schema gets its file path column after its last page
			if (!PlatformUtils.isNullOrEmpty(previousName))
				this.addFilePathColumn(previousName, this.catalog, t.getSchema());
		}
	}

	private void addTableColumns(ExecutionContext context) throws ProviderException {
		for(String key : new String[] { "DataSource", "Database" }) {
			// Non-null catalog and database values are written into the options as DataSource and
			// Database before those options go to the readers below.
			String value = key.equals("DataSource") ? this.catalog : this.database;
			if (value != null)
				this.options.setOption(key, value);
		}

		// Load the column comments once
		if (this.columnComments == null) {
			// Check if the comments are cached
			HashMap<String, HashMap<String, CommentModel.TableComment>> cmts = (HashMap<String, HashMap<String, CommentModel.TableComment>>) MetadataHelper.getCachedObject(MetadataHelper.getCacheOwner(context), "schematablemetadata");
			if (cmts == null || !cmts.containsKey(this.database)) {
				CommentReader commReader = new CommentReader(context, this.options);
				this.columnComments = commReader.readTableComment(this.catalog, this.database, this.tableName).columnComments;
			} else {
				HashMap<String, CommentModel.TableComment> m = cmts.get(this.database);
				if (m != null && m.containsKey(this.tableName)) {
					CommentModel.TableComment tableComment = m.get(this.tableName);
					if (tableComment != null)
						this.columnComments = tableComment.columnComments;
				}
			}
		}

		// Build the query and execute the query to get the columns
		String query = PlatformUtils.format(AthenaColumnsReader.COLUMNS_QUERY_TEMPLATE, new String[]{this.catalog, this.database, this.tableName});
		try {
			executeQuery(context, "Columns", query, this, this.options);
			// The _S3Path row is added only after the query succeeds; a failed query skips it
			// along with the columns.
			if (this.showFilePath)
				this.addFilePathColumn(this.tableName, this.catalog, this.database);
		}
		catch (ProviderException ex) {
			// Ignored: the table's columns are left out
		}
	}

	@Override
	public String getFilterKey() {
		return null;
	}

	@Override
	public boolean supportsColumnComments() {
		return false;
	}

	@Override
	public boolean supportsRowFilter() {
		return true;
	}

	@Override
	public void applyComments(DataRow vRow) throws ProviderException {
		// Does nothing until comments are loaded; a column without an entry keeps its Description.
		if (this.columnComments != null) {
			String cName = vRow.getString("columnname");
			if (this.columnComments.size() > 0 && this.columnComments.containsKey(cName))
				vRow.setString("Description", this.columnComments.get(cName));
		}
	}

	public void addFilePathColumn(String tableName, String dbName, String schemaName) throws ProviderException {
		// Do not add _S3Path for tables whose source table type is View.
		if (PlatformUtils.matchesText(MetadataHelper.getTableInfo(this.provider, dbName, schemaName, tableName, true, false).getProperty("other:SourceTableType"), "view", true)) {
			return;
		}

		this.output.setValue("BaseCatalogName", dbName);
		this.output.setValue("BaseSchemaName", schemaName);
		this.output.setValue("TableName", tableName);
		this.output.setValue("ColumnName", "_S3Path");
		this.output.setValue("DataTypeName", "String");
		this.output.setValue("IsReadOnly", "TRUE");
		this.output.setValue("Description", "The absolute path of the source Amazon S3 file for each corresponding row in the output.");
		this.output.addRow();
	}

	@Override
	public boolean supportsTableComments() {
		return true;
	}

	private boolean containsComplexType(String colDataType) {

		for (String t : this.complexTypes) {
			// A substring test on the upper-cased type, so array<int> or a map nested inside
			// another type both count.
			if (colDataType.toUpperCase().contains(t)) {
				this.hasComplexType = true;
				return true;
			}
		}
		return false;
	}
}
