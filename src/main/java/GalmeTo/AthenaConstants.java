/*
 * Holds the fixed strings, paths, endpoint templates and numbers shared by the Athena and Glue
 * code, plus a lookup from lowercase column attribute names to field positions. All members are
 * static, and all but COLUMN_INDEX_LOCK are public. The static initializer fills COLUMN_INDEX_MAP
 * once when the class loads. Each path constant is built from PATH_SEPARATOR, so each starts with
 * a slash, for example /ResultSet/Rows/Data. Callers that fill the {0} and {1} placeholders must
 * pass their values in position order.
 */
package GalmeTo;

import java.util.HashMap;

public class AthenaConstants {
  /**
   * One QuoteStyle instance, built when the class loads and shared by every user of this constant.
   */
  public static final QuoteStyle QUOTED_VALUE_FORMAT = new QuoteStyle("\"%s\"", "@{0}", true, false, false, false, false, true);

  /**
   * The two service names match the host labels used in the endpoint formats below: athena and
   * glue.
   */
  public static final String SERVICE_ATHENA = "athena";
  public static final String SERVICE_GLUE = "glue";

  /**
   * Each value is the exact key text, so renaming one changes the key that every lookup through
   * this constant uses.
   */
  public static final String SECRET_KEY_PROP = "SecretKey";
  public static final String ACCESS_KEY_PROP = "AccessKey";
  public static final String VERSION_PROP = "Version";
  public static final String ACTION_PROP = "Action";
  public static final String METHOD_PROP = "Method";
  public static final String URL_PROP = "Url";
  public static final String REGION_PROP = "Region";
  public static final String REGION_VERBAL_PROP = "RegionVerbal";
  public static final String DATA_SOURCE_PROP = "DataSource";
  public static final String DATABASE_PROP = "Database";
  public static final String QUERY_CACHING_LEVEL_PROP = "QueryCachingLevel";
  /**
   * {prefix} is a literal token inside the string; nothing in this class substitutes it.
   */
  public static final String QUERY_IDENTIFIER_PREFIX = "Acme-AthenaOperation-QueryIdentifier-{prefix}-";
  public static final String QNAME_PREFIX = "Acme_AthenaOperation_QName:";
  public static final String ENCRYPTION_TYPE_PROP = "EncryptionType";
  public static final String SKIP_HEADER_LINE_COUNT_PROP = "SkipHeaderLineCount";
  public static final String QUERY_TOLERANCE_PROP = "QueryTolerance";
  public static final String ENCRYPTION_KEY_PROP = "EncryptionKey";
  public static final String S3_STAGING_DIRECTORY_PROP = "S3StagingDirectory";
  public static final String CLEAN_QUERY_RESULTS_PROP = "CleanQueryResults";
  public static final String WORK_GROUP_PROP = "WorkGroup";
  public static final String PAYLOAD_PROP = "Payload";

  /**
   * {0} and {1} are positional placeholders; filled with db and tbl, the result is db.tbl.
   */
  public static final String QUALIFIED_NAME_FORMAT = "{0}.{1}";

  public static final String XPATH_OPTION = "xpath";
  public static final String SCHEMA_XPATH_OPTION = "schemaxpath";
  public static final String SCHEMA_ONLY_OPTION = "schemaonly";
  public static final String INDEX_SIZE_OPTION = "indexsize";
  /**
   * Ends with a colon, so a name can be appended to it directly.
   */
  public static final String VALMAP_PREFIX = "valmap:";
  public static final String POLLING_INTERVAL_PROP = "PollingInterval";
  public static final String QUERY_TIMEOUT_PROP = "QueryTimeout";
  public static final String METADATA_DISCOVERY_METHOD_PROP = "MetadataDiscoveryMethod";
  public static final String AWS_DATA_CATALOG = "AwsDataCatalog";
  public static final String DEFAULT_CATALOG = "default";

  public static final String INCLUDE_METADATA_DESCRIPTION_PROP = "IncludeMetadataDescription";  
  public static final String OTHER_SOURCE_TABLE_TYPE_PREFIX = "other:SourceTableType"; 
  public static final String CROSS_ACCOUNT_ID_PROP = "CrossAccountId";  

  /**
   * 180 seconds, which is three minutes.
   */
  public static final int DEFAULT_TIMEOUT_SECONDS = 180;

  public static final String PATH_SEPARATOR = "/";

  /**
   * Resolves to /ResultSet/Rows/Data. Changing PATH_SEPARATOR changes every path built from it.
   */
  public static final String ROWS_DATA_PATH = PATH_SEPARATOR + "ResultSet" + PATH_SEPARATOR + "Rows" + PATH_SEPARATOR + "Data";

  /**
   * Unlike the other paths, these two end with a separator.
   */
  public static final String NAMED_QUERIES_PATH = PATH_SEPARATOR + "NamedQueries" + PATH_SEPARATOR;
  public static final String NAMED_QUERY_IDS_PATH = PATH_SEPARATOR + "NamedQueryIds" + PATH_SEPARATOR;
  public static final String ROOT_PATH = PATH_SEPARATOR;
  public static final String COLUMN_INFO_PATH = PATH_SEPARATOR + "ResultSet" + PATH_SEPARATOR + "ResultSetMetadata" + PATH_SEPARATOR + "ColumnInfo";
 
  /**
   * The content type of the AWS JSON 1.1 protocol.
   */
  public static final String JSON_CONTENT_TYPE = "application/x-amz-json-1.1";
  public static final String HTTP_POST = "POST";

  public static final String NEXT_TOKEN_PROP = "NextToken";
  public static final String QUERY_EXECUTION_ID_PROP = "QueryExecutionId";
  public static final String OUTPUT_LOCATION_PROP = "OutputLocation";
  public static final String NAMED_QUERY_ID_PROP = "NamedQueryId";
  public static final String NAMED_QUERY_IDS_PROP = "NamedQueryIds";
  /**
   * Each action value is spelled exactly like the Athena API operation it names, including case.
   */
  public static final String CREATE_NAMED_QUERY_ACTION = "CreateNamedQuery";
  public static final String DELETE_NAMED_QUERY_ACTION = "DeleteNamedQuery";
  public static final String BATCH_GET_NAMED_QUERY_ACTION = "BatchGetNamedQuery";
  public static final String BATCH_GET_QUERY_EXECUTION_ACTION = "BatchGetQueryExecution";
  public static final String LIST_QUERY_EXECUTIONS_ACTION = "ListQueryExecutions";
  public static final String LIST_NAMED_QUERIES_ACTION = "ListNamedQueries";
  public static final String GET_QUERY_EXECUTION_ACTION = "GetQueryExecution";
  public static final String START_QUERY_EXECUTION_ACTION = "StartQueryExecution";
  public static final String STOP_QUERY_EXECUTION_ACTION = "StopQueryExecution";
  public static final String GET_QUERY_RESULTS_ACTION = "GetQueryResults";
  public static final String GET_TABLE_METADATA_ACTION = "GetTableMetadata";
  public static final String LIST_TABLE_METADATA_ACTION = "ListTableMetadata";
  public static final String LIST_DATA_CATALOGS_ACTION = "ListDataCatalogs";

  /**
   * Option names here are all lowercase, while the Prop keys nearby are PascalCase;
   * PREVIOUS_QUERY_ID_PROP is the only Prop key in this group.
   */
  public static final String CONNECTION_ID_OPTION = "connectionid";
  public static final String OP_NAME_OPTION = "opname";
  public static final String QUERY_OPTION = "query";
  public static final String QUERY_ID_OPTION = "queryid";
  public static final String PREVIOUS_QUERY_ID_PROP = "PreviousQueryId";
  public static final String CACHE_RESULTS_OPTION = "cacheresults";

  // QueryCachingLevel values
  public static final String CACHING_NONE = "none";
  public static final String CACHING_LOCAL = "local";
  public static final String CACHING_CLOUD = "cloud";

  /**
   * Two alternative locations for the message, one under a json root and one under an Error root.
   * ERROR_CODE_PATHS lists the code locations in the same order.
   */
  public static final String[] ERROR_MESSAGE_PATHS = { PATH_SEPARATOR + "json" + PATH_SEPARATOR + "Message", PATH_SEPARATOR + "Error" + PATH_SEPARATOR + "Message" };
  public static final String[] ERROR_CODE_PATHS = {PATH_SEPARATOR+"json"+PATH_SEPARATOR + "__type", PATH_SEPARATOR+"Error"+PATH_SEPARATOR + "Code"};
  public static final String[] ERROR_TYPE_PATHS = {PATH_SEPARATOR+"json"+PATH_SEPARATOR + "__type",
      PATH_SEPARATOR+"json"+PATH_SEPARATOR + "__type", PATH_SEPARATOR+"json"+PATH_SEPARATOR + "__type", PATH_SEPARATOR+"Error"+PATH_SEPARATOR + "Code"};

  /**
   * Four error code strings, including both ExpiredTokenException and the shorter ExpiredToken.
   */
  public static final String[] THROTTLING_ERROR_CODES = { "TooManyRequestsException", "ExpiredTokenException", "ThrottlingException" , "ExpiredToken" };

  /**
   * Six region names: two us-gov regions and four us regions.
   */
  public static final String[] REGIONS = {"us-gov-east-1","us-gov-west-1","us-east-1","us-east-2","us-west-1","us-west-2"};

  public static final String CONTAINS_OPERATOR = "CONTAINS";

  public static final String ATHENA_ENDPOINT_FORMAT = "https://athena.{0}";
  public static final String ATHENA_FIPS_ENDPOINT_FORMAT = "https://athena-fips.{0}";
  public static final String GLUE_ENDPOINT_FORMAT = "https://glue.{0}";

  /**
   * These prefixes end with a colon and S3_PATH_SUFFIX starts with an underscore, so each joins
   * directly to a name; for example, col gives col_S3Path.
   */
  public static final String ITERATOR_PREFIX = "ITERATOR:";
  public static final String LOCAL_CACHE_PREFIX = "LocalCache:";
  public static final String S3_PREFIX = "S3:";
  public static final String QUERY_CACHE_PROP = "QueryCache";
  public static final String SHOW_S3_FILE_PATH_PROP = "ShowS3FilePath";
  public static final String S3_PATH_SUFFIX = "_S3Path";
  public static final String PATH_PSEUDO_COLUMN = "$path";
  public static final String CLEAR_NEXT_PAGE_TOKEN_PROP = "ClearNextPageToken";  
  
  /**
   * Raw HashMap from a lowercase attribute name to an Integer field position. The keys are stored
   * lowercase, so "ColumnName" finds nothing until it is lowered.
   */
  public static final HashMap COLUMN_INDEX_MAP = new HashMap();
  public static final int DEFAULT_DECIMAL_SCALE = 12;

  /**
   * Field positions run from 0 to 7. DEFAULT_FIELD_COUNT is 11, which leaves positions 8 to 10
   * with no named constant here.
   */
  public static final int COLUMN_NAME_INDEX = 0;
  public static final int DATA_TYPE_INDEX = 1;
  public static final int COLUMN_SIZE_INDEX = 2;
  public static final int SCALE_INDEX = 3;
  public static final int NULLABLE_INDEX = 4;
  public static final int TABLE_NAME_INDEX = 5;
  public static final int BASE_SCHEMA_NAME_INDEX = 6;
  public static final int IS_SCHEMA_INDEX = 7;
  public static final int DEFAULT_FIELD_COUNT = 11;

  private static final Object COLUMN_INDEX_LOCK = new Object();
  static {
    synchronized(COLUMN_INDEX_LOCK) {
      // Entries are added only while the map is empty, so the initializer never overwrites entries
      // already present.
      if(COLUMN_INDEX_MAP.size() == 0) {
        COLUMN_INDEX_MAP.put("columnname", COLUMN_NAME_INDEX);
        COLUMN_INDEX_MAP.put("systemdatatype", DATA_TYPE_INDEX);
        COLUMN_INDEX_MAP.put("columnsize", COLUMN_SIZE_INDEX);
        // precision shares position 2 with columnsize, so both names read the same field.
        COLUMN_INDEX_MAP.put("precision", COLUMN_SIZE_INDEX);
        COLUMN_INDEX_MAP.put("scale", SCALE_INDEX);
        COLUMN_INDEX_MAP.put("isnullable", NULLABLE_INDEX);
        COLUMN_INDEX_MAP.put("tablename", TABLE_NAME_INDEX);
        COLUMN_INDEX_MAP.put("baseschemaname", BASE_SCHEMA_NAME_INDEX);
        // This is the only key with a leading @.
        COLUMN_INDEX_MAP.put("@isschema", IS_SCHEMA_INDEX);
      }
    }
  }
}
