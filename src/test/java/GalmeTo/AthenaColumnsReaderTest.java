/*
 * Checks that AthenaColumnsReader produces column metadata rows in two ways: for one table through
 * the Athena path, and for every table of every schema through the Glue path, with optional
 * file-path columns in both. The setup reads the service address from a property or an environment
 * variable, points Glue at it unless a Glue endpoint is already set, and builds a connection
 * string with fixed test credentials and the sales database. Each call builds a fresh context
 * holding the connection and reader options, populates it, and returns the output rows as maps
 * keyed by metadata names.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/**
 * Runs against the Athena and Glue stand-in (stubs/athena-glue-stub.js) serving
 * src/test/resources/athena-tables; its address comes from athena.endpoint or ATHENA_ENDPOINT,
 * else http://127.0.0.1:4590.
 */
@Timeout(60)
class AthenaColumnsReaderTest {
	private static String connection;

	@BeforeAll
	static void endpoints() {
		// The system property wins over the environment variable, and a default address is used
		// when both are missing.
		String endpoint = PlatformUtils.getSystemProperty("athena.endpoint", System.getenv("ATHENA_ENDPOINT"));
		endpoint = endpoint == null ? "http://127.0.0.1:4590" : endpoint;
		// Glue is redirected only when no Glue endpoint is configured, so one set outside the test
		// is kept.
		if (PlatformUtils.getSystemProperty("aws.endpointUrlGlue", System.getenv("AWS_ENDPOINT_URL_GLUE")) == null) {
			System.setProperty("aws.endpointUrlGlue", endpoint);
		}
		// Per-call settings are appended to this string, which is why it ends with a semicolon.
		connection = "AthenaVPCEndpoint=" + endpoint + ";AWSAccessKey=test;AWSSecretKey=test;AWSRegion=OREGON;"
			+ "Database=sales;S3StagingDirectory=s3://athena-results/staging/;PollingInterval=5;";
	}

	private static List<Map<String, String>> columns(String settings, String table, boolean showPath) throws ProviderException {
		ExecutionContext context = new ExecutionContext();
		context.putObject("connection", new AthenaConnection(connection + settings));
		ReaderOptions options = new ReaderOptions();
		options.setOption("TableName", table);
		// ShowS3FilePath is passed as the text true or false.
		options.setOption("ShowS3FilePath", String.valueOf(showPath));
		context.putObject("options", options);
		new AthenaColumnsReader().populate(context);
		return context.getOutput().getRows();
	}

	private static Map<String, String> column(List<Map<String, String>> rows, String name) {
		// Fails with NoSuchElementException when no row has that ColumnName.
		return rows.stream().filter(r -> r.get("ColumnName").equals(name)).findFirst().orElseThrow();
	}

	@Test
	void athenaPathListsTheColumnsOfATable() throws ProviderException {
		List<Map<String, String>> rows = columns("", "orders", false);
		assertEquals(List.of("id", "customer", "code", "note", "amount", "tags", "attrs", "address"),
			rows.stream().map(r -> r.get("ColumnName")).toList());
		assertEquals("sales", rows.get(0).get("BaseSchemaName"));
		assertEquals("orders", rows.get(0).get("TableName"));
		assertEquals("Order id", column(rows, "id").get("Description"));
		assertNull(column(rows, "code").get("Description"));
		assertEquals("integer", column(rows, "id").get("DataTypeName"));
		// customer and note report 255, the MaximumColumnSize default checked in
		// AthenaConnectionPropertiesTest, while code keeps its own 20.
		assertEquals("255", column(rows, "customer").get("ColumnSize"));
		assertEquals("20", column(rows, "code").get("ColumnSize"));
		assertEquals("255", column(rows, "note").get("ColumnSize"));
		assertEquals("10", column(rows, "amount").get("NumericPrecision"));
		assertEquals("2", column(rows, "amount").get("NumericScale"));
		assertEquals("2000", column(rows, "tags").get("Length"));
		assertEquals("2000", column(rows, "attrs").get("Length"));
		assertEquals("2000", column(rows, "address").get("Length"));
		// Raising MaximumColumnSize to 1000 makes note report 300, so the 255 above is a cap
		// rather than the column's size.
		assertEquals("300", column(columns("MaximumColumnSize=1000", "orders", false), "note").get("ColumnSize"));
	}

	@Test
	void filePathColumnIsAddedExceptForViewsAndFailedQueriesGiveNoColumns() throws ProviderException {
		// With file paths on, one read-only _S3Path column follows the eight table columns, for
		// nine rows.
		List<Map<String, String>> rows = columns("", "orders", true);
		assertEquals(9, rows.size());
		assertEquals("_S3Path", rows.get(8).get("ColumnName"));
		assertEquals("TRUE", rows.get(8).get("IsReadOnly"));
		// The view gets no _S3Path column, and a missing table yields an empty list rather than an
		// error.
		assertEquals(List.of("id"), columns("", "orders_view", true).stream().map(r -> r.get("ColumnName")).toList());
		assertEquals(List.of(), columns("", "missing", true));
	}

	@Test
	void gluePathListsEveryTableOfEverySchemaPageByPage() throws ProviderException {
		// A null table name lists every table, and PageSize=1 forces paging. The expected order
		// goes by schema, then table, then column position.
		List<Map<String, String>> rows = columns("MetadataDiscoveryMethod=Glue;PageSize=1", null, false);
		assertEquals(List.of("sales.customers.id", "sales.customers.name", "sales.orders.id", "sales.orders.customer",
				"sales.orders.code", "sales.orders.note", "sales.orders.amount", "sales.orders.tags", "sales.orders.attrs",
				"sales.orders.address", "sales.orders_view.id", "web.visits.path", "web.visits.hits"),
			rows.stream().map(r -> r.get("BaseSchemaName") + "." + r.get("TableName") + "." + r.get("ColumnName")).toList());
		// Index 6 is sales.orders.amount in the list above; its decimal type gives precision 10
		// and scale 2.
		Map<String, String> amount = rows.get(6);
		assertEquals("decimal", amount.get("DataTypeName"));
		assertEquals("10", amount.get("NumericPrecision"));
		assertEquals("2", amount.get("NumericScale"));
		assertEquals("Total", amount.get("Description"));
		assertEquals("255", rows.get(1).get("ColumnSize"));
		assertEquals("20", rows.get(4).get("ColumnSize"));
		assertEquals("2000", rows.get(7).get("Length"));
		// Index 7 is sales.orders.tags, which has a Length but no NumericPrecision.
		assertNull(rows.get(7).get("NumericPrecision"));
	}

	@Test
	void gluePathAddsOneFilePathColumnPerTableExceptViews() throws ProviderException {
		// Each base table gets exactly one _S3Path column, and the view orders_view gets none.
		assertEquals(List.of("sales.customers", "sales.orders", "web.visits"), columns("MetadataDiscoveryMethod=Glue;PageSize=1", null, true)
			.stream().filter(r -> r.get("ColumnName").equals("_S3Path")).map(r -> r.get("BaseSchemaName") + "." + r.get("TableName")).toList());
	}

	@Test
	void metadataClassesCanBeCreated() throws Exception {
		// Checks only that these classes construct and have the expected supertypes;
		// MetadataReader has no reader right after construction.
		assertTrue(new AthenaMetadata() instanceof MetadataBase);
		assertNull(new MetadataReader(new TableInfo("AwsDataCatalog", "sales", "orders")).getReader());
		assertTrue(new SessionHelper(new SessionManager()) instanceof SessionService);
	}
}
