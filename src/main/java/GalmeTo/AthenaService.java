package GalmeTo;

import java.util.ArrayList;
import java.util.List;
import software.amazon.awssdk.core.exception.SdkException;
import software.amazon.awssdk.services.athena.AthenaClient;
import software.amazon.awssdk.services.athena.model.GetQueryResultsResponse;
import software.amazon.awssdk.services.athena.model.QueryExecutionStatus;
import software.amazon.awssdk.services.athena.model.TableMetadata;
import software.amazon.awssdk.services.glue.GlueClient;
import software.amazon.awssdk.services.glue.model.GetTablesResponse;

/**
 * The Athena and Glue services of a connection. Athena is reached at AthenaVPCEndpoint when it is
 * set and Glue at the SDK's own endpoint settings (for instance aws.endpointUrlGlue); both use the
 * connection's region and keys. The clients are built on first use.
 */
public class AthenaService {
	private final ProviderConnection connection;
	private AthenaClient athena;
	private GlueClient glue;

	/**
	 * Creates the services of a connection.
	 */
	public AthenaService(ProviderConnection connection) {
		this.connection = connection;
	}

	/**
	 * Gets the schemas (databases) of a catalog.
	 */
	public List<SchemaEntry> getSchemas(String catalog) throws ProviderException {
		List<SchemaEntry> schemas = new ArrayList<>();
		try {
			athena().listDatabasesPaginator(r -> r.catalogName(catalog)).databaseList()
				.forEach(d -> schemas.add(new SchemaEntry(catalog, d.name())));
		} catch (SdkException e) {
			throw new ProviderException(SmimeException.messageOf(e));
		}
		return schemas;
	}

	/**
	 * Gets the metadata of a table: its type, columns and their comments.
	 */
	public TableMetadata getTableMetadata(String catalog, String database, String table) throws ProviderException {
		try {
			return athena().getTableMetadata(r -> r.catalogName(catalog).databaseName(database).tableName(table)).tableMetadata();
		} catch (SdkException e) {
			throw new ProviderException(SmimeException.messageOf(e));
		}
	}

	/**
	 * Gets the metadata of every table of a database.
	 */
	public List<TableMetadata> listTableMetadata(String catalog, String database) throws ProviderException {
		List<TableMetadata> tables = new ArrayList<>();
		try {
			athena().listTableMetadataPaginator(r -> r.catalogName(catalog).databaseName(database)).tableMetadataList().forEach(tables::add);
		} catch (SdkException e) {
			throw new ProviderException(SmimeException.messageOf(e));
		}
		return tables;
	}

	/**
	 * Runs a query: starts it with the staging directory and work group of the connection, polls
	 * its state every PollingInterval milliseconds for up to QueryTimeout seconds, and reads the
	 * first page of its results. A query that fails, is cancelled or times out raises an error
	 * naming the query by its label.
	 */
	public GetQueryResultsResponse runQuery(String label, String query, String catalog, String database) throws ProviderException {
		try {
			String staging = this.connection.getProperty("S3StagingDirectory");
			String workgroup = this.connection.getProperty("Workgroup");
			String id = athena().startQueryExecution(r -> {
				r.queryString(query).queryExecutionContext(c -> c.catalog(catalog).database(database));
				if (!PlatformUtils.isNullOrEmpty(staging)) {
					r.resultConfiguration(c -> c.outputLocation(staging));
				}
				if (!PlatformUtils.isNullOrEmpty(workgroup)) {
					r.workGroup(workgroup);
				}
			}).queryExecutionId();
			int interval = Math.max(1, this.connection.getIntProperty("PollingInterval", 100));
			long deadline = System.currentTimeMillis() + 1000L * this.connection.getIntProperty("QueryTimeout", 1800);
			while (true) {
				QueryExecutionStatus status = athena().getQueryExecution(r -> r.queryExecutionId(id)).queryExecution().status();
				switch (status.state()) {
					case SUCCEEDED:
						return athena().getQueryResults(r -> r.queryExecutionId(id));
					case FAILED:
					case CANCELLED:
						throw new ProviderException("The " + label + " query " + status.stateAsString().toLowerCase() + ": " + status.stateChangeReason());
					default:
						if (System.currentTimeMillis() > deadline) {
							throw new ProviderException("The " + label + " query timed out.");
						}
						Thread.sleep(interval);
				}
			}
		} catch (SdkException e) {
			throw new ProviderException(SmimeException.messageOf(e));
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new ProviderException("The " + label + " query was interrupted.");
		}
	}

	/**
	 * Gets one page of the Glue tables of a database, starting at the token (null or empty for the
	 * first page). CrossAccountId, when set, names the catalog.
	 */
	public GetTablesResponse getGlueTables(String database, String token, int maxResults) throws ProviderException {
		String account = this.connection.getProperty("CrossAccountId");
		try {
			return glue().getTables(r -> r.databaseName(database).maxResults(maxResults)
				.nextToken(PlatformUtils.isNullOrEmpty(token) ? null : token)
				.catalogId(PlatformUtils.isNullOrEmpty(account) ? null : account));
		} catch (SdkException e) {
			throw new ProviderException(SmimeException.messageOf(e));
		}
	}

	private AthenaClient athena() {
		if (this.athena == null) {
			this.athena = AwsClients.configure(AthenaClient.builder(), this.connection.getProperties(), null, this.connection.getProperty("AthenaVPCEndpoint")).build();
		}
		return this.athena;
	}

	private GlueClient glue() {
		if (this.glue == null) {
			this.glue = AwsClients.configure(GlueClient.builder(), this.connection.getProperties(), null, null).build();
		}
		return this.glue;
	}
}
