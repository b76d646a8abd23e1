/*
 * Supplies a fixed catalogue of connection settings as one flat array of strings, with eighteen
 * strings per setting. The settings cover authentication, SSO, caching, firewall, proxy, logging,
 * schema filtering and many other options. The only method builds the literal afresh on each call
 * and keeps no state, so no call order is needed and nothing is shared between callers. Each
 * record starts with the setting's key and ends with the same key repeated. The strings in between
 * carry its label, value type, default, allowed choices, description, grouping and flags.
 */
package GalmeTo;

/**
 * Records are told apart only by position, so a missing or extra string shifts every later record
 * out of its eighteen-string alignment; adding a setting means adding all eighteen strings in
 * order. Records in the same category share the number in position 12, for example 26 for every
 * Proxy record and 25 for every Firewall record, while position 11 varies within the group. A
 * condition in position 13 names another key and values from that key's choice list. For example,
 * CrossAccountId uses MetadataDiscoveryMethod=Glue, and Glue is one of that setting's choices,
 * Glue,Athena.
 */
class AthenaConnectionProperties9 implements ConnectionPropertyProvider {
	/**
	 * Returns a new array on every call, so a caller may reorder or overwrite its copy without
	 * changing what later calls return. Every value is text whatever its declared type:
	 * CacheTolerance is declared int with default "600", and String.valueOf(true) yields the same
	 * "true" as the literal. Boolean defaults appear as "false", "False" or "True", and some are
	 * empty, so any comparison against them has to ignore case and allow blanks.
	 */
	@Override
	public String[] getConnectionProperties() {
		// Positions in each record: 1 key, 2 label, 3 type, 4 default, 5 comma-separated choices,
		// 6 description, 7 and 9 true/false flags, 8 category, 10 a SENSITIVE or PASSWORD marker,
		// 11 and 12 numbers, 13 a condition, 15 RequiredBasic or UnrequiredBasic, 17 an editor
		// hint such as FILESELECTOR or MULTILINE, and 18 the key again. For example,
		// AWSSessionToken is a String with default "", in category AWS Authentication, marked
		// SENSITIVE, with 35 and 3, condition AuthScheme=TemporaryCredentials, and RequiredBasic.
		return new String[] { 
				"AthenaVPCEndpoint", "Athena VPC Endpoint", "String", "", "",
				"Your Athena VPC Endpoint. It will override the default athena.{region}.amazonaws.com endpoint.",
				"false", "Authentication", String.valueOf(true), "", "2", "1", "", "", "", "", "", "AthenaVPCEndpoint",
				"AuthScheme", "Auth Scheme", "String", "Auto",
				"Auto,ADFS,AwsRootKeys,AwsIAMRoles,AwsEC2Roles,AwsMFA,AwsCredentialsFile,Okta,TemporaryCredentials,PingFederate,AwsCognitoBasic,AwsCognitoSrp",
				"The scheme used for authentication. Accepted entries are: Auto, , AwsRootKeys , AwsIAMRoles , AwsEC2Roles , AwsMFA , ADFS, Okta, PingFederate , AwsCredentialsFile , AwsCognitoBasic , AwsCognitoSrp.", "false",
				"AWS Authentication", String.valueOf(true), "", "1", "3", "", "", "RequiredBasic", "", "", "AuthScheme",
				"AutoCache", "Auto Cache", "boolean", "false", "",
				"Automatically caches the results of SELECT queries into a cache database specified by either CacheLocation or both of CacheConnection and CacheProvider .",
				"false", "Caching", String.valueOf(true), "", "1", "40", "", "", "", "", "", "AutoCache", "AWSAccessKey",
				"AWS Access Key", "String", "", "",
				"Your AWS account access key. This value is accessible from your AWS security credentials page.", "true",
				"AWS Authentication", String.valueOf(true), "SENSITIVE", "5", "3",
				"AuthScheme=AwsRootKeys,AwsIAMRoles,TemporaryCredentials", "", "RequiredBasic", "", "", "AWSAccessKey",
				"AWSCognitoRegion", "AWS Cognito Region", "String", "NORTHERNVIRGINIA",
				"OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,MUMBAI,OSAKA,SEOUL,SINGAPORE,SYDNEY,TOKYO,CENTRAL,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,STOCKHOLM,BAHRAIN,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST",
				"The hosting region for AWS Cognito.", "false", "AWS Authentication", String.valueOf(true), "", "59", "3",
				"AuthScheme=AwsCognitoBasic,AwsCognitoSrp",
				"", "RequiredBasic", "", "", "AWSCognitoRegion", "AWSCredentialsFile", "AWS Credentials File", "String",
				"", "", "The path to the AWS Credentials File to be used for authentication.", "false",
				"AWS Authentication", String.valueOf(true), "", "30", "3", "AuthScheme=AwsCredentialsFile", "",
				"RequiredBasic", "", "FILESELECTOR", "AWSCredentialsFile", "AWSCredentialsFileProfile",
				"AWS Credentials File Profile", "String", "default", "",
				"The name of the profile to be used from the supplied AWSCredentialsFile.", "false",
				"AWS Authentication", String.valueOf(true), "", "31", "3", "AuthScheme=AwsCredentialsFile", "",
				"UnrequiredBasic", "", "", "AWSCredentialsFileProfile", "AWSExternalId", "AWS External Id", "String",
				"", "", "A unique identifier that might be required when you assume a role in another account.", "false",
				"AWS Authentication", String.valueOf(true), "", "45", "3", "AuthScheme=AwsIAMRoles", "",
				"UnrequiredBasic", "", "", "AWSExternalId", "AWSIdentityPoolId", "AWS Identity Pool Id", "String", "",
				"", "The Identity Pool Id.", "false", "AWS Authentication", String.valueOf(true), "", "63", "3",
				"AuthScheme=AwsCognitoBasic,AwsCognitoSrp", "", "RequiredBasic", "", "", "AWSIdentityPoolId",
				"AWSPrincipalARN", "AWS Principal ARN", "String", "", "",
				"The ARN of the SAML Identity provider in your AWS account.", "false", "AWS Authentication",
				String.valueOf(true), "", "15", "3", "", "", "", "", "", "AWSPrincipalARN", "AWSRegion", "AWS Region",
				"String", "NORTHERNVIRGINIA",
				"OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,MUMBAI,OSAKA,SEOUL,SINGAPORE,SYDNEY,TOKYO,CENTRAL,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,STOCKHOLM,BAHRAIN,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST",
				"The hosting region for your Amazon Web Services.", String.valueOf(true), "AWS Authentication",
				String.valueOf(true), "", "20", "3", "", "", "UnrequiredBasic", "", "", "AWSRegion", "AWSRoleARN",
				"AWS Role ARN", "String", "", "",
				"The Amazon Resource Name of the role to use when authenticating.", "false", "AWS Authentication",
				String.valueOf(true), "", "10", "3", "AuthScheme=AwsIAMRoles", "", "RequiredBasic", "", "",
				"AWSRoleARN", "AWSSecretKey", "AWS Secret Key", "String", "", "",
				"Your AWS account secret key. This value is accessible from your AWS security credentials page.", "true",
				"AWS Authentication", String.valueOf(true), "SENSITIVE", "6", "3",
				"AuthScheme=AwsRootKeys,AwsIAMRoles,TemporaryCredentials", "", "RequiredBasic", "", "", "AWSSecretKey",
				"AWSSessionToken", "AWS Session Token", "String", "", "", "Your AWS session token.", "false",
				"AWS Authentication", String.valueOf(true), "SENSITIVE", "35", "3",
				"AuthScheme=TemporaryCredentials", "", "RequiredBasic", "", "", "AWSSessionToken",
				"AWSUserPoolClientAppId", "AWS User Pool Client App Id", "String", "", "",
				"The User Pool Client App Id.", "false", "AWS Authentication", String.valueOf(true), "", "61", "3", "AuthScheme=AwsCognitoBasic,AwsCognitoSrp", "", "RequiredBasic", "", "",
				"AWSUserPoolClientAppId", "AWSUserPoolClientAppSecret", "AWS User Pool Client App Secret", "String", "",
				"", "Optional. The User Pool Client App Secret.", "false", "AWS Authentication", String.valueOf(true), "SENSITIVE", "62", "3",
				"AuthScheme=AwsCognitoBasic,AwsCognitoSrp", "", "UnrequiredBasic", "", "", "AWSUserPoolClientAppSecret",
				"AWSUserPoolId", "AWS User Pool Id", "String", "", "", "The User Pool Id.", "false",
				"AWS Authentication", String.valueOf(true), "", "60", "3", "AuthScheme=AwsCognitoBasic,AwsCognitoSrp",
				"", "RequiredBasic", "", "", "AWSUserPoolId", "BrowsableSchemas", "Browsable Schemas", "String", "", "",
				"This property restricts the schemas reported to a subset of the available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC.",
				"false", "Schema", String.valueOf(true), "", "2", "35", "", "", "", "", "", "BrowsableSchemas",
				"CacheLocation", "Cache Location", "String", "", "",
				"Specifies the path to the cache when caching to a file.", "false", "Caching", String.valueOf(true), "",
				"10", "40", "", "", "", "", "FOLDERSELECTOR", "CacheLocation", "CacheMetadata", "Cache Metadata",
				"boolean", "false", "",
				"This property determines whether or not to cache the table metadata to a file store.", "false",
				"Caching", String.valueOf(true), "", "20", "40", "", "", "", "", "", "CacheMetadata", "CacheTolerance",
				"Cache Tolerance", "int", "600", "",
				"The tolerance for stale data in the cache specified in seconds when using AutoCache .", "false",
				"Caching", String.valueOf(true), "", "15", "40", "", "", "", "", "", "CacheTolerance",
				"CleanQueryResults", "Clean Query Results", "boolean", "true", "",
				"Amazon Athena produces cache files with every query, in the folder specified in S3StagingDirectory . CleanQueryResults specifies whether these files should be deleted once the connection is closed.", "false",
				"", String.valueOf(true), "", "", "99", "", "", "", "", "", "CleanQueryResults", "CrossAccountId",
				"Cross Account Id", "String", "", "",
				"The Account Id to use when retrieving metadata from Glue. Default is current account id.", "false",
				"Connection", String.valueOf(true), "", "5", "2", "MetadataDiscoveryMethod=Glue", "", "", "", "",
				"CrossAccountId", "Database", "Database", "String", "", "", "The name of the Athena database.", "true",
				"Authentication", String.valueOf(true), "", "13", "1", "", "", "UnrequiredBasic", "", "", "Database",
				"DataSource", "Data Source", "String", "", "", "The name of the Athena Data Source.", "true",
				"Authentication", String.valueOf(true), "", "14", "1", "", "", "UnrequiredBasic", "", "", "DataSource",
				"EnableFIPSMode", "Enable FIPS Mode", "boolean", "false", "",
				"A boolean indicating if FIPS URLs should be enabled.", "false", "", String.valueOf(true), "", "",
				"", "", "", "", "", "", "EnableFIPSMode", "EncryptionKey", "Encryption Key",
				"String", "", "", "Specifies the encryption key when encrypting results stored in S3.", "false",
				"Authentication", String.valueOf(true), "SENSITIVE", "10", "1", "", "", "", "", "", "EncryptionKey",
				"EncryptionType", "Encryption Type", "String", "None", "None,SSE_S3,SSE_KMS,CSE_KMS",
				"Specifies the encryption option for query results in Athena.", "false", "Authentication",
				String.valueOf(true), "", "8", "1", "", "", "", "", "", "EncryptionType", "FirewallPassword",
				"Firewall Password", "String", "", "", "A password used to authenticate to a proxy-based firewall.",
				"false", "Firewall", String.valueOf(true), "PASSWORD", "5", "25", "", "", "", "", "", "FirewallPassword",
				"FirewallPort", "Firewall Port", "int", "0", "", "The TCP port for a proxy-based firewall.", "false",
				"Firewall", String.valueOf(true), "", "3", "25", "", "", "", "", "", "FirewallPort", "FirewallServer",
				"Firewall Server", "String", "", "", "The name or IP address of a proxy-based firewall.", "false",
				"Firewall", String.valueOf(true), "", "2", "25", "", "", "", "", "", "FirewallServer", "FirewallType",
				"Firewall Type", "String", "NONE", "NONE,TUNNEL,SOCKS4,SOCKS5",
				"The protocol used by a proxy-based firewall.", "false", "Firewall", String.valueOf(true), "", "1", "25",
				"", "", "", "", "", "FirewallType", "FirewallUser", "Firewall User", "String", "", "",
				"The user name to use to authenticate with a proxy-based firewall.", "false", "Firewall", String.valueOf(true),
				"", "4", "25", "", "", "", "", "", "FirewallUser", "IncludeTableTypes", "Include Table Types",
				"boolean", "False", "",
				"If set to true, the provider will query for the types of individual tables.", "false", "",
				String.valueOf(true), "", "", "99", "", "", "", "", "", "IncludeTableTypes", "Location", "Location", "String", "",
				"",
				"A path to the directory that contains the schema files defining tables, views, and stored procedures.",
				"false", "Schema", String.valueOf(true), "", "1", "35", "", "", "", "", "DEFAULT FOLDERSELECTOR", "Location", "Logfile",
				"Logfile", "String", "", "", "A filepath which designates the name and location of the log file.",
				"false", "Logging", String.valueOf(true), "", "1", "30", "", "", "", "", "FILESELECTOR", "Logfile",
				"LogModules", "Log Modules", "String", "", "", "Core modules to be included in the log file.", "false",
				"Logging", String.valueOf(true), "", "6", "30", "", "", "", "", "", "LogModules", "MaximumColumnSize",
				"Maximum Column Size", "int", "255", "", "The maximum column size.", "false", "", String.valueOf(true), "", "",
				"99", "", "", "", "", "", "MaximumColumnSize", "MaxLogFileCount", "Max Log File Count", "int", "-1",
				"", "A string specifying the maximum file count of log files.", "false", "Logging", String.valueOf(true), "",
				"11", "30", "", "", "", "", "", "MaxLogFileCount", "MaxLogFileSize", "Max Log File Size", "String",
				"100MB", "", "A string specifying the maximum size in bytes for a log file (for example, 10 MB).",
				"false", "Logging", String.valueOf(true), "", "10", "30", "", "", "", "", "", "MaxLogFileSize", "MaxRows", "Max Rows",
				"int", "-1", "",
				"Limits the number of rows returned rows when no aggregation or group by is used in the query. This helps avoid performance issues at design time.",
				"false", "", String.valueOf(true), "", "", "99", "", "", "", "", "", "MaxRows", "MetadataDiscoveryMethod",
				"Metadata Discovery Method", "String", "Athena", "Glue,Athena",
				"API to use to retrieve the metadata for Amazon Athena.", "false", "", String.valueOf(true), "", "", "99", "", "", "", "", "",
				"MetadataDiscoveryMethod", "MFASerialNumber", "MFA Serial Number", "String", "", "",
				"The serial number of the MFA device if one is being used.", "false", "AWS Authentication", String.valueOf(true),
				"", "50", "3", "AuthScheme=AwsMFA", "", "RequiredBasic", "", "", "MFASerialNumber", "MFAToken",
				"MFA Token", "String", "", "", "The temporary token available from your MFA device.", "false",
				"AWS Authentication", String.valueOf(true), "SENSITIVE", "51", "3", "AuthScheme=AwsMFA", "", "RequiredBasic", "", "", "MFAToken",
				"Offline", "Offline", "boolean", "false", "",
				"Use offline mode to get the data from the cache instead of the live source.", "false", "Caching",
				String.valueOf(true), "", "16", "40", "", "", "", "", "", "Offline", "Other", "Other", "String",
				"includetabletypes=TRUE;", "", "These hidden properties are used only in specific use cases.",
				"false", "", String.valueOf(true), "", "", "99", "", "", "", "", "", "Other", "PageSize", "Page Size",
				"String", "1000", "",
				"The number of results to return per page of data retrieved from Amazon Athena.", "false", "",
				String.valueOf(true), "", "", "99", "", "", "", "", "", "PageSize", "Password", "Password", "String", "",
				"", "The password used to authenticate the IDP user via SSO.", String.valueOf(true), "SSO", String.valueOf(true),
				"PASSWORD", "6", "5", "AuthScheme=ADFS,Okta,PingFederate", "", "RequiredBasic", "", "", "Password",
				"PollingInterval", "Polling Interval", "String", "100", "",
				"This determines the polling interval in milliseconds to check whether the result is ready to be retrieved.",
				"false", "", String.valueOf(true), "", "", "99", "", "", "", "", "", "PollingInterval",
				"ProxyAuthScheme", "Proxy Auth Scheme", "String", "BASIC", "BASIC,DIGEST,NONE,NEGOTIATE,NTLM,PROPRIETARY",
				"The authentication type to use to authenticate to the ProxyServer proxy.", "false", "Proxy",
				String.valueOf(true), "", "4", "26", "", "", "", "", "", "ProxyAuthScheme", "ProxyAutoDetect",
				"Proxy Auto Detect", "boolean", "True", "",
				"This indicates whether to use the system proxy settings or not. This takes precedence over other proxy settings, so you'll need to set ProxyAutoDetect to FALSE in order use custom proxy settings.",
				"false", "Proxy", String.valueOf(true), "", "1", "26", "", "", "", "", "", "ProxyAutoDetect",
				"ProxyExceptions", "Proxy Exceptions", "String", "", "",
				"A semicolon separated list of destination hostnames or IPs that are exempt from connecting through the ProxyServer .",
				"false", "Proxy", String.valueOf(true), "", "10", "26", "", "", "", "", "", "ProxyExceptions",
				"ProxyPassword", "Proxy Password", "String", "", "",
				"A password to be used to authenticate to the ProxyServer proxy.",
				"false", "Proxy", String.valueOf(true), "PASSWORD", "6", "26", "", "", "", "", "", "ProxyPassword",
				"ProxyPort", "Proxy Port", "int", "80", "",
				"The TCP port the ProxyServer proxy is running on.", "false", "Proxy", String.valueOf(true), "", "3", "26",
				"", "", "", "", "", "ProxyPort", "ProxyServer", "Proxy Server", "String", "", "",
				"The hostname or IP address of a proxy to route HTTP traffic through.", "false", "Proxy", String.valueOf(true),
				"", "2", "26", "", "", "", "", "", "ProxyServer", "ProxySSLType", "Proxy SSL Type", "String", "AUTO",
				"AUTO,ALWAYS,NEVER,TUNNEL",
				"The SSL type to use when connecting to the ProxyServer proxy.", "false", "Proxy",
				String.valueOf(true), "", "7", "26", "", "", "", "", "", "ProxySSLType", "ProxyUser", "Proxy User", "String",
				"", "",
				"A user name to be used to authenticate to the ProxyServer proxy.", "false", "Proxy", String.valueOf(true),
				"", "5", "26", "", "", "", "", "", "ProxyUser", "PseudoColumns", "Pseudo Columns", "String", "", "",
				"This property indicates whether or not to include pseudo columns as columns to the table.", "false",
				"", String.valueOf(true), "", "", "99", "", "", "", "", "", "PseudoColumns", "QueryCachingLevel",
				"Query Caching Level", "String", "Local", "None,Local,Cloud",
				"Modifies the usage of query results stored in S3StagingDirectory . Cached queries will not be scanned again by Amazon Athena until the amount of seconds specified in QueryTolerance has passed.", "false", "",
				String.valueOf(true), "", "", "99", "", "", "", "", "", "QueryCachingLevel", "QueryPassthrough",
				"Query Passthrough", "boolean", "false", "", "This option passes the query to the Amazon Athena server as is.", "false", "",
				String.valueOf(true), "", "", "99", "", "", "", "", "", "QueryPassthrough", "QueryTimeout",
				"Query Timeout", "int", "1800", "",
				"The timeout in seconds for requests issued by the provider to download large result sets.", "false",
				"", String.valueOf(true), "", "", "99", "", "", "", "", "", "QueryTimeout", "QueryTolerance", "Query Tolerance",
				"String", "600", "", "Specifies the amount of time in seconds queries cache for if QueryCachingLevel is not set to None.", "false", "", String.valueOf(true), "", "", "99", "", "", "", "", "", "QueryTolerance", "RTK", "RTK", "String", "", "", "The runtime key used for licensing.", "false", "", String.valueOf(true), "", "", "99", "", "", "", "", "", "RTK", "S3StagingDirectory", "S3 Staging Directory", "String", "", "", "Specifies the location Amazon Athena will use to store the results of a query.", String.valueOf(true), "Authentication", String.valueOf(true), "", "7", "1", "", "", "", "", "", "S3StagingDirectory", "ShowS3Filepath", "Show S3 Filepath", "boolean", "false", "", "Whether or not to expose the _S3Path column for the Amazon Athena tables.", "false", "", String.valueOf(true), "", "", "99", "", "", "", "", "", "ShowS3Filepath", "SimpleUploadLimit", "Simple Upload Limit", "String", "", "", "This setting specifies the threshold, in bytes, above which the provider will choose to perform a multipart upload rather than uploading everything in one request.", "false", "Connection", String.valueOf(true), "", "30", "2", "", "", "", "", "", "SimpleUploadLimit", "SkipHeaderLineCount", "Skip Header Line Count", "String", "", "", "Specifies the number of header rows to skip for SELECT queries.", "false", "", String.valueOf(true), "", "", "99", "", "", "", "", "", "SkipHeaderLineCount", "SSLServerCert", "SSL Server Cert", "String", "", "", "The certificate to be accepted from the server when connecting using TLS/SSL.", "false", "SSL", String.valueOf(true), "", "11", "20", "", "", "", "", "MULTILINE", "SSLServerCert", "SSOExchangeUrl", "SSO Exchange Url", "String", "", "", "The url used for consuming the SAML response and exchanging it with Amazon Athena specific credentials.", "false", "SSO", String.valueOf(true), "", "11", "5", "AuthScheme=PingFederate", "", "RequiredBasic", "", "", "SSOExchangeUrl", "SSOLoginURL", "SSO Login URL", "String", "", "", "The identity provider's login URL.", "false", "SSO", String.valueOf(true), "", "8", "5", "AuthScheme=ADFS,OKTA,PingFederate,Crowd", "", "RequiredBasic", "", "", "SSOLoginURL", "SSOProperties", "SSO Properties", "String", "", "", "Additional properties required to connect to the identity provider in a semicolon-separated list.", "false", "SSO", String.valueOf(true), "", "10", "5", "", "", "", "", "", "SSOProperties", "Tables", "Tables", "String", "", "", "This property restricts the tables reported to a subset of the available tables. For example, Tables=TableA,TableB,TableC.", "false", "Schema", String.valueOf(true), "", "3", "35", "", "", "", "", "", "Tables", "TemporaryTokenDuration", "Temporary Token Duration", "String", "3600", "", "The amount of time (in seconds) a temporary token will last.", "false", "AWS Authentication", String.valueOf(true), "", "55", "3", "AuthScheme=AwsMFA,Okta,ADFS", "", "UnrequiredBasic", "", "", "TemporaryTokenDuration", "Timeout", "Timeout", "int", "60", "", "The value in seconds until the timeout error is thrown, canceling the operation.", "false", "", String.valueOf(true), "", "", "99", "", "", "", "", "ASTERIABASIC", "Timeout", "User", "User", "String", "", "", "The IDP user used to authenticate the IDP via SSO.", String.valueOf(true), "SSO", String.valueOf(true), "", "5", "5", "AuthScheme=ADFS,Okta,PingFederate", "", "RequiredBasic", "", "", "User", "Verbosity", "Verbosity", "String", "1", "", "The verbosity level that determines the amount of detail included in the log file.", "false", "Logging", String.valueOf(true), "", "5", "30", "", "", "", "", "", "Verbosity", "Views", "Views", "String", "", "", "Restricts the views reported to a subset of the available tables. For example, Views=ViewA,ViewB,ViewC.", "false", "Schema", String.valueOf(true), "", "4", "35", "", "", "", "", "", "Views", "Workgroup", "Workgroup", "String", "", "", "Work group of the executed queries.", "false", "", String.valueOf(true), "", "", "99", "", "", "", "", "", "Workgroup", "CredentialsLocation", "Credentials Location", "String", "", "", "", "false", "AWS Authentication", "false",  "", "53", "3", "AuthScheme=AwsMFA",  "", "" , "", "FILESELECTOR", "CredentialsLocation",

				// AccessKey
				"AccessKey", "Access Key", "String", "", "", "", "true", "Authentication", "false", "SENSITIVE", "2", "1", "", "", "", "", "", "AccessKey",

				// AllowLoadLocalInfile
				"AllowLoadLocalInfile", "Allow Load Local Infile", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "AllowLoadLocalInfile",

				// AllowLocalInfile
				"AllowLocalInfile", "Allow Local Infile", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "AllowLocalInfile",

				// AllowNormalizeBitAsBool
				"AllowNormalizeBitAsBool", "Allow Normalize Bit As Bool", "boolean", "false" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "AllowNormalizeBitAsBool",

				// AllowReadOnlyColumnsInUpdate
				"AllowReadOnlyColumnsInUpdate", "Allow Read Only Columns In Update", "boolean", "false" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "AllowReadOnlyColumnsInUpdate",

				// BooleanAsBit
				"BooleanAsBit", "Boolean As Bit", "boolean", "True" , 	"",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "BooleanAsBit",

				// BooleanColumnSize
				"BooleanColumnSize", "Boolean Column Size", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "BooleanColumnSize",

				// CacheCommandTimeout
				"CacheCommandTimeout", "Cache Command Timeout", "String", "300" , "",  "", "false",  "Caching", "false",  "", "50",  "40" , "", "",  "",  "",  "" , "CacheCommandTimeout",

				// CacheOptions
				"CacheOptions", "Cache Options", "String", "" , "",  "", "false",  "Caching", "false",  "", "53",  "40" , "", "",  "",  "",  "" , "CacheOptions",

				// CacheSchema
				"CacheSchema", "Cache Schema", "String", "" , "",  "", "false",  "Caching", "false",  "", "25",  "40" , "", "",  "",  "",  "" , "CacheSchema",

				// CacheStatusConnection
				"CacheStatusConnection", "Cache Status Connection", "String", "" , "",  "", "false",  "Caching", "false",  "", "54",  "40" , "", "",  "",  "",  "" , "CacheStatusConnection",

				// CacheStatusProvider
				"CacheStatusProvider", "Cache Status Provider", "String", "" , "",  "", "false",  "Caching", "false",  "", "55",  "40" , "", "",  "",  "",  "" , "CacheStatusProvider",

				//CacheTransactionSize
				"CacheTransactionSize", "Cache Transaction Size", "String", "" , "",  "", "false",  "Caching", "false",  "", "56",  "40" , "", "",  "",  "",  "" , "CacheTransactionSize",

				// Charset
				"Charset", "Charset", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "Charset",

				// CheckPromptMode
				"CheckPromptMode", "Check Prompt Mode", "boolean", "True" , 	"",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "CheckPromptMode",

				// Class
				"Class", "Class", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "Class",

				// ClientCulture
				"ClientCulture", "Client Culture", "String", "" , 	"",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ClientCulture",

				// ConnectTimeout
				"ConnectTimeout", "Connect Timeout", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ConnectTimeout",

				// ContentBidiFormatStr
				"ContentBidiFormatStr", "Content Bidi Format Str", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ContentBidiFormatStr",

				// ConvertDatetimeToGMT
				"ConvertDatetimeToGMT", "Convert Datetime To GMT", "boolean", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ConvertDatetimeToGMT",

				// Culture
				"Culture", "Culture", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "Culture",

				// CustomizedLog
				"CustomizedLog", "Customized Log", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "CustomizedLog",

				// DateStringFormat
				"DateStringFormat", "Date String Format", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "DateStringFormat",

				// DateTimeStringFormat
				"DateTimeStringFormat", "Date Time String Format", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "DateTimeStringFormat",

				// DbTable
				"DbTable", "Db Table", "String", "" , "",  "", "false",  "Spark", "false",  "", "1",  "51" , "", "",  "",  "",  "" , "DbTable",

				// DefaultColumnSize
				"DefaultColumnSize", "Default Column Size", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "DefaultColumnSize",

				// DefaultDecimalPrecision
				"DefaultDecimalPrecision", "Default Decimal Precision", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "DefaultDecimalPrecision",

				// DefaultDecimalScale
				"DefaultDecimalScale", "Default Decimal Scale", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "DefaultDecimalScale",

				// DefaultTimestampScale
				"DefaultTimestampScale", "Default Timestamp Scale", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "DefaultTimestampScale",

				// DisableTelemetry
				"DisableTelemetry", "Disable Telemetry", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "DisableTelemetry",

				// Driver
				"Driver", "Driver", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "Driver",

				// EmptyDateValue
				"EmptyDateValue", "Empty Date Value", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "EmptyDateValue",

				// EnabledScriptTypes
				"EnabledScriptTypes", "Enabled Script Types", "String", "" , "",  "", "false",  "", "false",  "", "",  "99" , "", "",  "",  "",  "" , "EnabledScriptTypes",

				// EnableLooseCriteriaEvaluation
				"EnableLooseCriteriaEvaluation", "Enable Loose Criteria Evaluation", "boolean", "false" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "EnableLooseCriteriaEvaluation",

				// EnableMultipeSyncs
				"EnableMultipeSyncs", "Enable Multipe Syncs", "boolean", "false" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "EnableMultipeSyncs",

				// EnablePowerBICriteriaModifier
				"EnablePowerBICriteriaModifier", "Enable Power BI Criteria Modifier", "boolean", "false" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "EnablePowerBICriteriaModifier",

				// EncAlgo
				"EncAlgo", "Enc Algo", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "EncAlgo",

				// EncIV
				"EncIV", "Enc IV", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "EncIV",

				// EncKey
				"EncKey", "Enc Key", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "EncKey",

				// EncKeyLen
				"EncKeyLen", "Enc Key Len", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "EncKeyLen",

				// ExcludeEmbeddedSchemas
				"ExcludeEmbeddedSchemas", "Exclude Embedded Schemas", "String", "False" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ExcludeEmbeddedSchemas",

				// ExecuteStoredProcForSchema
				"ExecuteStoredProcForSchema", "Execute Stored Proc For Schema", "String", "True" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ExecuteStoredProcForSchema",

				// FetchSize
				"FetchSize", "Fetch Size", "int", "" , "",  "", "false",  "Spark", "false",  "", "3",  "51" , "", "",  "",  "",  "" , "FetchSize",

				// HideConnectionStringInLog
				"HideConnectionStringInLog", "Hide Connection String In Log", "boolean", "false" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "HideConnectionStringInLog",

				// HideProperties
				"HideProperties", "Hide Properties", "String", "" , "",  "", "false",  "", "false",  "", "",  "99" , "", "",  "",  "",  "" , "HideProperties",

				// IgnoreTypeErrors
				"IgnoreTypeErrors", "Ignore Type Errors", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "IgnoreTypeErrors",

				// IgnoreTypes
				"IgnoreTypes", "Ignore Types", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "IgnoreTypes",

				// IncludeSynonyms
				"IncludeSynonyms", "Include Synonyms", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "IncludeSynonyms",

				// InvariantDecimalString
				"InvariantDecimalString", "Invariant Decimal String", "boolean", "False" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "InvariantDecimalString",

				// Jar
				"Jar", "Jar", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "Jar",

				// JdbcDriverClassName
				"JdbcDriverClassName", "Jdbc Driver Class Name", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "JdbcDriverClassName",

				// JdbcURL
				"JdbcURL", "Jdbc URL", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "JdbcURL",

				// LogPrefix
				"LogPrefix", "Log Prefix", "String", "" , "",  "", "false",  "Logging", "false",  "", "20",  "30" , "", "",  "",  "",  "" , "LogPrefix",

				// MaxKeyColumnSize
				"MaxKeyColumnSize", "Max Key Column Size", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "MaxKeyColumnSize",

				// MaxPrecision
				"MaxPrecision", "Max Precision", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "MaxPrecision",

				// MaxThreads
				"MaxThreads", "Max Threads", "String", "5" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "MaxThreads",

				// MetadataBidiFormatStr
				"MetadataBidiFormatStr", "Metadata Bidi Format Str", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "MetadataBidiFormatStr",

				// MinimumDateTime
				"MinimumDateTime", "Minimum Date Time", "boolean", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "MinimumDateTime",

				// OAuthEncryptKey
				"OAuthEncryptKey", "OAuth Encrypt Key", "String", "" , "",  "", "false",  "OAuth", "false",  "SENSITIVE", "60",  "10" , "", "",  "",  "",  "" , "OAuthEncryptKey",

				// OdaDriverClass
				"OdaDriverClass", "Oda Driver Class", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "OdaDriverClass",

				// OdaJndiName
				"OdaJndiName", "Oda Jndi Name", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "OdaJndiName",

				// OdaPassword
				"OdaPassword", "Oda Password", "String", "" , "",  "", "false",  "", "false",  "PASSWORD", "",  "" , "", "",  "",  "",  "" , "OdaPassword",

				// OdaPropertyConfigId
				"OdaPropertyConfigId", "Oda Property Config Id", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "OdaPropertyConfigId",

				// OdaURL
				"OdaURL", "Oda URL", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "OdaURL",

				// OdaUser
				"OdaUser", "Oda User", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "OdaUser",

				// OEMKey
				"OEMKey", "OEM Key", "String", "" , "",  "", "false",  "", "false",  "SENSITIVE", "",  "" , "", "",  "",  "",  "" , "OEMKey",

				// PLI
				"PLI", "PLI", "String", "" , "",  "", "false",  "", "false",  "SENSITIVE", "",  "" , "", "",  "",  "",  "" , "PLI",

				// PreferredDateFormats
				"PreferredDateFormats", "Preferred Date Formats", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "PreferredDateFormats",

				// PreloadDataLocation
				"PreloadDataLocation", "Preload Data Location", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "FILESELECTOR" , "PreloadDataLocation",

				// PrincipalArn
				"PrincipalArn", "Principal Arn", "String", "" , "",  "", "false",  "Authentication", "false",  "", "4",  "1" , "", "",  "",  "",  "" , "PrincipalArn",

				// Prompt
				"Prompt", "Prompt", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "Prompt",

				// ProviderPermissions
				"ProviderPermissions", "Provider Permissions", "String", "All" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ProviderPermissions",

				// PWD
				"PWD", "PWD", "String", "" , "",  "", "false",  "", "false",  "PASSWORD", "",  "" , "", "",  "",  "",  "" , "PWD",

				// Query
				"Query", "Query", "String", "" , "",  "", "false",  "Spark", "false",  "", "2",  "51" , "", "",  "",  "",  "" , "Query",

				// QueryCache
				"QueryCache", "Query Cache", "String", "" , "",  "", "false",  "Caching", "false",  "", "57",  "40" , "", "",  "",  "",  "" , "QueryCache",

				// Region
				"Region", "Region", "String", "NORTHERNVIRGINIA" , 	"OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,MUMBAI,SEOUL,SINGAPORE,SYDNEY,TOKYO,CENTRAL,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,STOCKHOLM,BAHRAIN,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST",  "", String.valueOf(true), "Connection", "false",  "", "4",  "2" , "", "",  "",  "",  "" , "Region",

				// RemarksReporting
				"RemarksReporting", "Remarks Reporting", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "RemarksReporting",

				// ReplaceInvalidDatesWithNull
				"ReplaceInvalidDatesWithNull", "Replace Invalid Dates With Null", "boolean", "false" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ReplaceInvalidDatesWithNull",

				// ReplaceInvalidTypesWithNull
				"ReplaceInvalidTypesWithNull", "Replace Invalid Types With Null", "boolean", "false" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ReplaceInvalidTypesWithNull",

				// ReplicateIgnoreDeletedErrors
				"ReplicateIgnoreDeletedErrors", "Replicate Ignore Deleted Errors", "boolean", "false" , "",  "", "false",  "Caching", "false",  "", "58",  "40" , "", "",  "",  "",  "" , "ReplicateIgnoreDeletedErrors",

				// ReplicateInterval
				"ReplicateInterval", "Replicate Interval", "String", "" , "",  "", "false",  "Caching", "false",  "", "59",  "40" , "", "",  "",  "",  "" , "ReplicateInterval",

				// ReplicateStartDate
				"ReplicateStartDate", "Replicate Start Date", "String", "" , "",  "", "false",  "Caching", "false",  "", "60",  "40" , "", "",  "",  "",  "" , "ReplicateStartDate",

				// ReportMetadataExceptions
				"ReportMetadataExceptions", "Report Metadata Exceptions", "boolean", "False" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ReportMetadataExceptions",

				// ReturnCatalog
				"ReturnCatalog", "Return Catalog", "boolean", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ReturnCatalog",

				// ReturnSchema
				"ReturnSchema", "Return Schema", "boolean", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ReturnSchema",

				// ReturnViewsAsTables
				"ReturnViewsAsTables", "Return Views As Tables", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ReturnViewsAsTables",

				// RoleARN
				"RoleARN", "Role ARN", "String", "" , "",  "", "true",  "Authentication", "false",  "", "12",  "1" , "", "",  "",  "",  "" , "RoleARN",

				// SchemaCacheDuration
				"SchemaCacheDuration", "Schema Cache Duration", "String", "3600" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "SchemaCacheDuration",

				// SecretKey
				"SecretKey", "Secret Key", "String", "" , "",  "", "true",  "Authentication", "false",  "SENSITIVE", "3",  "1" , "", "",  "",  "",  "" , "SecretKey",

				// SelectMethod
				"SelectMethod", "Select Method", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "SelectMethod",

				// SetBigStringTryClob
				"SetBigStringTryClob", "Set Big String Try Clob", "boolean", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "SetBigStringTryClob",

				// SSLCert
				"SSLCert", "SSL Cert", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "MULTILINE" , "SSLCert",

				// SupportAccessLinkedMode
				"SupportAccessLinkedMode", "Support Access Linked Mode", "boolean", "True" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "SupportAccessLinkedMode",

				// SupportEnhancedSQL
				"SupportEnhancedSQL", "Support Enhanced SQL", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "SupportEnhancedSQL",

				// SupportsCatalogsInTableDefinitions
				"SupportsCatalogsInTableDefinitions", "Supports Catalogs In Table Definitions", "boolean", "False" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "SupportsCatalogsInTableDefinitions",

				// SupportsSchemasInTableDefinitions
				"SupportsSchemasInTableDefinitions", "Supports Schemas In Table Definitions", "boolean", "False" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "SupportsSchemasInTableDefinitions",

				// ThrowsKeyNotFound
				"ThrowsKeyNotFound", "Throws Key Not Found", "boolean", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ThrowsKeyNotFound",

				// TimeStringFormat
				"TimeStringFormat", "Time String Format", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "TimeStringFormat",

				// TransactionAsBatch
				"TransactionAsBatch", "Transaction As Batch", "boolean", "false" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "TransactionAsBatch",

				// UID
				"UID", "UID", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "UID",

				// URL
				"URL", "URL", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "URL",

				// UseCacheInAccessLinkedMode
				"UseCacheInAccessLinkedMode", "Use Cache In Access Linked Mode", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "UseCacheInAccessLinkedMode",

				// UseEC2Roles
				"UseEC2Roles", "Use EC2 Roles", "boolean", "False" , "",  "", String.valueOf(true),  "Authentication", "false",  "", "15",  "1" , "", "",  "",  "",  "" , "UseEC2Roles",

				// UseInternalSecurityAPI
				"UseInternalSecurityAPI", "Use Internal Security API", "boolean", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "UseInternalSecurityAPI",

				// UseJSONEndpoint
				"UseJSONEndpoint", "Use JSON Endpoint", "boolean", "False" , "",  "", "false",  "", "false",  "", "",  "99" , "", "",  "",  "",  "" , "UseJSONEndpoint",

				// UserDefinedViews
				"UserDefinedViews", "User Defined Views", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "UserDefinedViews",

				// Username
				"Username", "Username", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "Username",

				// UserViewsSchemaName
				"UserViewsSchemaName", "User Views Schema Name", "String", "" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "UserViewsSchemaName",

				// ValidateStoredProcedureParameters
				"ValidateStoredProcedureParameters", "Validate Stored Procedure Parameters", "String", "False" , "",  "", "false",  "", "false",  "", "",  "" , "", "",  "",  "",  "" , "ValidateStoredProcedureParameters",

		};
	}
}
