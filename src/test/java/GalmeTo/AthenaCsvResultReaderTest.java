/*
 * Checks that AthenaCsvResultReader finds a query's CSV results in the S3 staging directory, or at
 * an explicit output location, and writes them as rows with a rows@next column. Before all tests
 * the result objects are uploaded to an S3-compatible server. Its address comes from a property or
 * an environment variable, and when it falls back to the default, that default is also set as the
 * aws.endpointUrlS3 property. Each read builds a ReaderContext over a fresh ResultWriter, sets
 * QueryExecutionId and, when given, OutputLocation as attributes, and runs initialize.
 */
package GalmeTo;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.URI;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.core.checksums.RequestChecksumCalculation;
import software.amazon.awssdk.core.sync.RequestBody;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.S3Configuration;

/**
 * Runs against s3rver; its address comes from aws.endpointUrlS3 or AWS_ENDPOINT_URL_S3, else
 * http://127.0.0.1:4568.
 */
class AthenaCsvResultReaderTest {
    /**
     * Quoted CSV with CRLF row ends that covers a comma inside quotes, a non-ASCII letter, an
     * empty quoted field, a line break inside quotes and an empty unquoted field.
     */
    private static final String CSV = "\"id\",\"Name\",\"note\"\r\n\"1\",\"a, b\",\"\"\r\n\"2\",\"Zoë\",\"line\nbreak\"\r\n\"3\",,\"x\"\r\n";
    private static final String CONNECTION = "AWSAccessKey=S3RVER;AWSSecretKey=S3RVER;AWSRegion=OREGON;S3StagingDirectory=s3://athena-results/staging";

    @BeforeAll
    static void putResults() {
        String endpoint = PlatformUtils.getSystemProperty("aws.endpointUrlS3", System.getenv("AWS_ENDPOINT_URL_S3"));
        if (endpoint == null) {
            endpoint = "http://127.0.0.1:4568";
            System.setProperty("aws.endpointUrlS3", endpoint);
        }
        // Path-style access puts the bucket in the URL path instead of the host name, which an
        // endpoint given by address needs; chunked encoding is off, and checksums are sent only
        // when required.
        try (S3Client s3 = S3Client.builder().endpointOverride(URI.create(endpoint)).region(Region.US_WEST_2)
                .serviceConfiguration(S3Configuration.builder().pathStyleAccessEnabled(true).chunkedEncodingEnabled(false).build())
                .credentialsProvider(StaticCredentialsProvider.create(AwsBasicCredentials.create("S3RVER", "S3RVER")))
                .requestChecksumCalculation(RequestChecksumCalculation.WHEN_REQUIRED).build()) {
            // Creates the bucket only when it is absent, so a rerun against the same server does
            // not try to create it again.
            if (s3.listBuckets().buckets().stream().noneMatch(b -> b.name().equals("athena-results"))) {
                s3.createBucket(r -> r.bucket("athena-results"));
            }
            // q-1 also has a .metadata object that must not be read as its results.
            s3.putObject(r -> r.bucket("athena-results").key("staging/q-1.csv.metadata"), RequestBody.fromString("meta"));
            s3.putObject(r -> r.bucket("athena-results").key("staging/q-1.csv"), RequestBody.fromString(CSV));
            // q-2 has only a .txt object, which is still found by its query id.
            s3.putObject(r -> r.bucket("athena-results").key("staging/q-2.txt"), RequestBody.fromString("\"id\"\n\"9\"\n"));
            // q-3 repeats the id header to cover duplicate column names.
            s3.putObject(r -> r.bucket("athena-results").key("staging/q-3.csv"), RequestBody.fromString("\"id\",\"name\",\"id\"\n\"1\",\"a\",\"11\"\n\"2\",\"b\",\"12\"\n"));
            // Sits outside staging and has no final line break; only an explicit OutputLocation
            // reaches it.
            s3.putObject(r -> r.bucket("athena-results").key("other/out.csv"), RequestBody.fromString("\"id\"\n\"7\"\n\"8\""));
        }
    }

    private static ResultWriter read(String connection, String queryId, String outputLocation) throws SqlException {
        ResultWriter writer = new ResultWriter();
        ReaderContext context = new ReaderContext(new AthenaConnection(connection), writer);
        ContextUtils.putAttribute(ContextUtils.getAttributes(context), "QueryExecutionId", queryId);
        if (outputLocation != null) {
            ContextUtils.putAttribute(ContextUtils.getAttributes(context), "OutputLocation", outputLocation);
        }
        new AthenaCsvResultReader().initialize(context);
        return writer;
    }

    @Test
    void findsTheResultKeyOfTheQueryAndWritesItsRows() throws SqlException {
        ResultWriter writer = read(CONNECTION + ";PageSize=1", "q-1", null);
        // Header names come out in lower case (Name becomes name), with rows@next added last.
        assertEquals(List.of("id", "name", "note", "rows@next"), writer.getHeader());
        List<Map<String, String>> rows = writer.getRows();
        assertEquals(3, rows.size());
        assertEquals("a, b", rows.get(0).get("name"));
        // The empty quoted field and the empty unquoted field both read as null.
        assertEquals(null, rows.get(0).get("note"));
        assertEquals("Zoë", rows.get(1).get("name"));
        assertEquals("line\nbreak", rows.get(1).get("note"));
        assertEquals(null, rows.get(2).get("name"));
        // rows@next numbers the returned rows from 1.
        assertEquals(List.of("1", "2", "3"), rows.stream().map(r -> r.get("rows@next")).toList());
        assertEquals("9", read(CONNECTION + ";PageSize=1", "q-2", null).getRows().get(0).get("id"));
    }

    @Test
    void aRepeatedColumnNameTakesItsLastColumn() throws SqlException {
        ResultWriter writer = read(CONNECTION + ";PageSize=1", "q-3", null);
        // The repeated id moves after name and takes its last column's values, 11 and 12 rather
        // than 1 and 2.
        assertEquals(List.of("name", "id", "rows@next"), writer.getHeader());
        assertEquals(List.of(Map.of("id", "11", "name", "a", "rows@next", "1"), Map.of("id", "12", "name", "b", "rows@next", "2")), writer.getRows());
    }

    @Test
    void readsTheOutputLocationWhenGiven() throws SqlException {
        // The explicit location is read instead of the staging lookup, and with PageSize=0 both
        // rows, 7 and 8, come back despite the missing final line break.
        List<Map<String, String>> rows = read(CONNECTION + ";PageSize=0", "q-1", "s3://athena-results/other/out.csv").getRows();
        assertEquals(List.of("7", "8"), rows.stream().map(r -> r.get("id")).toList());
    }

    @Test
    void skipsTheRowsOfTheFirstPage() throws SqlException {
        // With PageSize=3 only the third row of q-1 remains, and its rows@next starts again at 1;
        // without PageSize no rows remain.
        List<Map<String, String>> rows = read(CONNECTION + ";PageSize=3", "q-1", null).getRows();
        assertEquals(1, rows.size());
        assertEquals("3", rows.get(0).get("id"));
        assertEquals("1", rows.get(0).get("rows@next"));
        assertEquals(0, read(CONNECTION, "q-1", null).getRows().size());
    }

    @Test
    void missingResultsAreReported() {
        // Without OutputLocation a missing id gives the not-found message; with an explicit
        // location the error's source is ReadCSVResults.
        SqlException e = assertThrows(SqlException.class, () -> read(CONNECTION, "q-9", null));
        assertEquals("Results file for query with id: 'q-9' not found.", e.getMessage());
        e = assertThrows(SqlException.class, () -> read(CONNECTION, "q-9", "s3://athena-results/staging/q-9.csv"));
        assertEquals("ReadCSVResults", e.getSource());
    }
}
