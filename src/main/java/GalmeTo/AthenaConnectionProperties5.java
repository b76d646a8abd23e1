/*
 * Supplies a fixed catalogue of connection properties as a single flat string array that callers
 * of the ConnectionPropertyProvider interface read record by record. Each property is one 18-entry
 * record that starts and ends with the property name, so the name is at offset 0 and offset 17.
 * Between those, each record holds a display label, a type name such as String, int or boolean, a
 * default, a comma-separated list of choices, a description, group and ordering values, and
 * optional markers. No state is kept, and nothing has to be called first.
 */
package GalmeTo;

/**
 * Reading the table depends on one rule: its length stays a multiple of 18, and no offset within a
 * record moves. A record that gains or loses one entry shifts every record after it. A reader that
 * steps by 18 would then take descriptions for names, or group numbers for defaults. To add a
 * property, copy a whole record with every position filled, using empty strings for unused slots.
 * Repeat its name as the last entry. Offset 11 holds a group number that matches the group name at
 * offset 7, such as 1 for Authentication, 3 for AWS Authentication, 25 for Firewall, and 99 for
 * ungrouped entries.
 */
class AthenaConnectionProperties5 implements ConnectionPropertyProvider {
	/**
	 * Builds a new array on every call, so a caller that changes its copy does not affect later
	 * calls. A field is found at record times 18 plus its offset. For example, AWSAccessKey is the
	 * third record, so it starts at index 2*18 = 36, and its marker at offset 9 is at index 45,
	 * which holds SENSITIVE. Offset 12 can hold a condition such as
	 * AuthScheme=AwsRootKeys,AwsIAMRoles,TemporaryCredentials, which names another property and
	 * the values it is tied to. Offset 14 holds RequiredBasic or UnrequiredBasic, and offset 16
	 * holds editor hints such as FILESELECTOR or MULTILINE.
	 */
	@Override
	public String[] getConnectionProperties() {
		// flat table: every property takes 18 consecutive entries
		return new String[] {
			"AthenaVPCEndpoint", "Athena VPC Endpoint", "String", "", "",
			"Your Athena VPC Endpoint. It will override the default athena.{region}.amazonaws.com endpoint.",
			"false", "Authentication", "true", "", "2", "1", "", "", "", "", "", "AthenaVPCEndpoint",

			"AuthScheme", "Auth Scheme", "String", "Auto",
			"Auto,ADFS,AwsRootKeys,AwsIAMRoles,AwsEC2Roles,AwsMFA,AwsCredentialsFile,Okta,TemporaryCredentials,PingFederate,AwsCognitoBasic,AwsCognitoSrp",
			"The scheme used for authentication. Accepted entries are: Auto, , AwsRootKeys , AwsIAMRoles , AwsEC2Roles , AwsMFA , ADFS, Okta, PingFederate , AwsCredentialsFile , AwsCognitoBasic , AwsCognitoSrp.",
			"false", "AWS Authentication", "true", "", "1", "3", "", "", "RequiredBasic", "", "", "AuthScheme",

			"AWSAccessKey", "AWS Access Key", "String", "", "",
			"Your AWS account access key. This value is accessible from your AWS security credentials page.",
			"true", "AWS Authentication", "true", "SENSITIVE", "5", "3",
			"AuthScheme=AwsRootKeys,AwsIAMRoles,TemporaryCredentials", "", "RequiredBasic", "", "", "AWSAccessKey",

			"AWSCognitoRegion", "AWS Cognito Region", "String", "NORTHERNVIRGINIA",
			"OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,MUMBAI,OSAKA,SEOUL,SINGAPORE,SYDNEY,TOKYO,CENTRAL,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,STOCKHOLM,BAHRAIN,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST",
			"The hosting region for AWS Cognito.", "false", "AWS Authentication", "true", "", "59", "3",
			"AuthScheme=AwsCognitoBasic,AwsCognitoSrp", "", "RequiredBasic", "", "", "AWSCognitoRegion",

			"AWSCredentialsFile", "AWS Credentials File", "String", "", "",
			"The path to the AWS Credentials File to be used for authentication.", "false", "AWS Authentication",
			"true", "", "30", "3", "AuthScheme=AwsCredentialsFile", "", "RequiredBasic", "", "FILESELECTOR", "AWSCredentialsFile",

			"AWSCredentialsFileProfile", "AWS Credentials File Profile", "String", "default", "",
			"The name of the profile to be used from the supplied AWSCredentialsFile.", "false", "AWS Authentication",
			"true", "", "31", "3", "AuthScheme=AwsCredentialsFile", "", "UnrequiredBasic", "", "", "AWSCredentialsFileProfile",

			"AWSExternalId", "AWS External Id", "String", "", "",
			"A unique identifier that might be required when you assume a role in another account.", "false",
			"AWS Authentication", "true", "", "45", "3", "AuthScheme=AwsIAMRoles", "", "UnrequiredBasic", "", "", "AWSExternalId",

			"AWSIdentityPoolId", "AWS Identity Pool Id", "String", "", "", "The Identity Pool Id.",
			"false", "AWS Authentication", "true", "", "63", "3", "AuthScheme=AwsCognitoBasic,AwsCognitoSrp", "",
			"RequiredBasic", "", "", "AWSIdentityPoolId",

			"AWSPrincipalARN", "AWS Principal ARN", "String", "", "",
			"The ARN of the SAML Identity provider in your AWS account.", "false", "AWS Authentication", "true", "",
			"15", "3", "", "", "", "", "", "AWSPrincipalARN",

			"AWSRegion", "AWS Region", "String", "NORTHERNVIRGINIA",
			"OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,MUMBAI,OSAKA,SEOUL,SINGAPORE,SYDNEY,TOKYO,CENTRAL,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,STOCKHOLM,BAHRAIN,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST",
			"The hosting region for your Amazon Web Services.", "true", "AWS Authentication", "true", "", "20", "3",
			"", "", "UnrequiredBasic", "", "", "AWSRegion",

			"AWSRoleARN", "AWS Role ARN", "String", "", "",
			"The Amazon Resource Name of the role to use when authenticating.", "false", "AWS Authentication",
			"true", "", "10", "3", "AuthScheme=AwsIAMRoles", "", "RequiredBasic", "", "", "AWSRoleARN",

			"AWSSecretKey", "AWS Secret Key", "String", "", "",
			"Your AWS account secret key. This value is accessible from your AWS security credentials page.",
			"true", "AWS Authentication", "true", "SENSITIVE", "6", "3",
			"AuthScheme=AwsRootKeys,AwsIAMRoles,TemporaryCredentials", "", "RequiredBasic", "", "", "AWSSecretKey",

			"AWSSessionToken", "AWS Session Token", "String", "", "", "Your AWS session token.", "false",
			"AWS Authentication", "true", "SENSITIVE", "35", "3", "AuthScheme=TemporaryCredentials", "",
			"RequiredBasic", "", "", "AWSSessionToken",

			"AWSUserPoolClientAppId", "AWS User Pool Client App Id",
			"String", "", "", "The User Pool Client App Id.", "false", "AWS Authentication", "true", "", "61", "3",
			"AuthScheme=AwsCognitoBasic,AwsCognitoSrp", "", "RequiredBasic", "", "", "AWSUserPoolClientAppId",

			"AWSUserPoolClientAppSecret", "AWS User Pool Client App Secret", "String", "", "",
			"Optional. The User Pool Client App Secret.", "false", "AWS Authentication", "true", "SENSITIVE", "62",
			"3", "AuthScheme=AwsCognitoBasic,AwsCognitoSrp", "", "UnrequiredBasic", "", "", "AWSUserPoolClientAppSecret",

			"AWSUserPoolId", "AWS User Pool Id", "String", "", "",
			"The User Pool Id.", "false", "AWS Authentication", "true", "", "60", "3",
			"AuthScheme=AwsCognitoBasic,AwsCognitoSrp", "", "RequiredBasic", "", "", "AWSUserPoolId",

			"BrowsableSchemas", "Browsable Schemas", "String", "", "",
			"This property restricts the schemas reported to a subset of the available schemas. For example, BrowsableSchemas=SchemaA,SchemaB,SchemaC.",
			"false", "Schema", "true", "", "2", "35", "", "", "", "", "", "BrowsableSchemas",

			"CleanQueryResults", "Clean Query Results", "boolean", "true", "",
			"Amazon Athena produces cache files with every query, in the folder specified in S3StagingDirectory . CleanQueryResults specifies whether these files should be deleted once the connection is closed.",
			"false", "", "true", "", "", "99", "", "", "", "", "", "CleanQueryResults",

			"CrossAccountId", "Cross Account Id", "String", "", "",
			"The Account Id to use when retrieving metadata from Glue. Default is current account id.", "false",
			"Connection", "true", "", "5", "2", "MetadataDiscoveryMethod=Glue", "", "", "", "", "CrossAccountId",

			"Database", "Database", "String", "", "", "The name of the Athena database.", "true", "Authentication",
			"true", "", "13", "1", "", "", "UnrequiredBasic", "", "", "Database",

			"DataSource", "Data Source",
			"String", "", "", "The name of the Athena Data Source.", "true", "Authentication", "true", "", "14",
			"1", "", "", "UnrequiredBasic", "", "", "DataSource",

			"EnableFIPSMode", "Enable FIPS Mode", "boolean",
			"false", "", "A boolean indicating if FIPS URLs should be enabled.", "false", "", "true", "", "", "",
			"", "", "", "", "", "EnableFIPSMode",

			"EncryptionKey", "Encryption Key", "String", "", "",
			"Specifies the encryption key when encrypting results stored in S3.", "false", "Authentication", "true",
			"SENSITIVE", "10", "1", "", "", "", "", "", "EncryptionKey",

			"EncryptionType", "Encryption Type",
			"String", "None", "None,SSE_S3,SSE_KMS,CSE_KMS",
			"Specifies the encryption option for query results in Athena.", "false", "Authentication", "true", "",
			"8", "1", "", "", "", "", "", "EncryptionType",

			"FirewallPassword", "Firewall Password", "String", "",
			"", "A password used to authenticate to a proxy-based firewall.", "false", "Firewall", "true",
			"PASSWORD", "5", "25", "", "", "", "", "", "FirewallPassword",

			"FirewallPort", "Firewall Port", "int",
			"0", "", "The TCP port for a proxy-based firewall.", "false", "Firewall", "true", "", "3", "25", "", "",
			"", "", "", "FirewallPort",

			"FirewallServer", "Firewall Server", "String", "", "",
			"The name or IP address of a proxy-based firewall.", "false", "Firewall", "true", "", "2", "25", "", "",
			"", "", "", "FirewallServer",

			"FirewallType", "Firewall Type", "String", "NONE",
			"NONE,TUNNEL,SOCKS4,SOCKS5", "The protocol used by a proxy-based firewall.", "false", "Firewall",
			"true", "", "1", "25", "", "", "", "", "", "FirewallType",

			"FirewallUser", "Firewall User", "String",
			"", "", "The user name to use to authenticate with a proxy-based firewall.", "false", "Firewall",
			"true", "", "4", "25", "", "", "", "", "", "FirewallUser",

			"IncludeTableTypes", "Include Table Types",
			"boolean", "False", "", "If set to true, the provider will query for the types of individual tables.",
			"false", "", "true", "", "", "99", "", "", "", "", "", "IncludeTableTypes",

			"Location", "Location",
			"String", "", "",
			"A path to the directory that contains the schema files defining tables, views, and stored procedures.",
			"false", "Schema", "true", "", "1", "35", "", "", "", "", "DEFAULT FOLDERSELECTOR", "Location",

			"MaximumColumnSize", "Maximum Column Size", "int", "255", "", "The maximum column size.", "false", "",
			"true", "", "", "99", "", "", "", "", "", "MaximumColumnSize",

			"MaxRows", "Max Rows", "int", "-1", "",
			"Limits the number of rows returned rows when no aggregation or group by is used in the query. This helps avoid performance issues at design time.",
			"false", "", "true", "", "", "99", "", "", "", "", "", "MaxRows",

			"MetadataDiscoveryMethod",
			"Metadata Discovery Method", "String", "Athena", "Glue,Athena",
			"API to use to retrieve the metadata for Amazon Athena.", "false", "", "true", "", "", "99", "", "", "",
			"", "", "MetadataDiscoveryMethod",

			"MFASerialNumber", "MFA Serial Number", "String", "", "",
			"The serial number of the MFA device if one is being used.", "false", "AWS Authentication", "true", "",
			"50", "3", "AuthScheme=AwsMFA", "", "RequiredBasic", "", "", "MFASerialNumber",

			"MFAToken", "MFA Token",
			"String", "", "", "The temporary token available from your MFA device.", "false", "AWS Authentication",
			"true", "SENSITIVE", "51", "3", "AuthScheme=AwsMFA", "", "RequiredBasic", "", "", "MFAToken",

			"Other", "Other", "String", "", "", "These hidden properties are used only in specific use cases.", "false", "",
			"true", "", "", "99", "", "", "", "", "", "Other",

			"PageSize", "Page Size", "String", "1000", "",
			"The number of results to return per page of data retrieved from Amazon Athena.", "false", "", "true",
			"", "", "99", "", "", "", "", "", "PageSize",

			"Password", "Password", "String", "", "",
			"The password used to authenticate the IDP user via SSO.", "true", "SSO", "true", "PASSWORD", "6", "5",
			"AuthScheme=ADFS,Okta,PingFederate", "", "RequiredBasic", "", "", "Password",

			"PollingInterval",
			"Polling Interval", "String", "100", "",
			"This determines the polling interval in milliseconds to check whether the result is ready to be retrieved.",
			"false", "", "true", "", "", "99", "", "", "", "", "", "PollingInterval",

			"PseudoColumns",
			"Pseudo Columns", "String", "", "",
			"This property indicates whether or not to include pseudo columns as columns to the table.", "false",
			"", "true", "", "", "99", "", "", "", "", "", "PseudoColumns",

			"QueryCachingLevel",
			"Query Caching Level", "String", "Local", "None,Local,Cloud",
			"Modifies the usage of query results stored in S3StagingDirectory . Cached queries will not be scanned again by Amazon Athena until the amount of seconds specified in QueryTolerance has passed.",
			"false", "", "true", "", "", "99", "", "", "", "", "", "QueryCachingLevel",

			"QueryTimeout",
			"Query Timeout", "int", "1800", "",
			"The timeout in seconds for requests issued by the provider to download large result sets.", "false",
			"", "true", "", "", "99", "", "", "", "", "", "QueryTimeout",

			"QueryTolerance", "Query Tolerance",
			"String", "600", "",
			"Specifies the amount of time in seconds queries cache for if QueryCachingLevel is not set to None.",
			"false", "", "true", "", "", "99", "", "", "", "", "", "QueryTolerance",

			"S3StagingDirectory",
			"S3 Staging Directory", "String", "", "",
			"Specifies the location Amazon Athena will use to store the results of a query.", "true",
			"Authentication", "true", "", "7", "1", "", "", "", "", "", "S3StagingDirectory",

			"ShowS3Filepath",
			"Show S3 Filepath", "boolean", "false", "",
			"Whether or not to expose the _S3Path column for the Amazon Athena tables.", "false", "", "true", "",
			"", "99", "", "", "", "", "", "ShowS3Filepath",

			"SimpleUploadLimit", "Simple Upload Limit", "String",
			"", "",
			"This setting specifies the threshold, in bytes, above which the provider will choose to perform a multipart upload rather than uploading everything in one request.",
			"false", "Connection", "true", "", "30", "2", "", "", "", "", "", "SimpleUploadLimit",

			"SkipHeaderLineCount", "Skip Header Line Count", "String", "", "",
			"Specifies the number of header rows to skip for SELECT queries.", "false", "", "true", "", "", "99",
			"", "", "", "", "", "SkipHeaderLineCount",

			"SSLServerCert", "SSL Server Cert", "String", "", "",
			"The certificate to be accepted from the server when connecting using TLS/SSL.", "false", "SSL", "true",
			"", "11", "20", "", "", "", "", "MULTILINE", "SSLServerCert",

			"SSOExchangeUrl", "SSO Exchange Url",
			"String", "", "",
			"The url used for consuming the SAML response and exchanging it with Amazon Athena specific credentials.",
			"false", "SSO", "true", "", "11", "5", "AuthScheme=PingFederate", "", "RequiredBasic", "", "",
			"SSOExchangeUrl",

			"SSOLoginURL", "SSO Login URL", "String", "", "",
			"The identity provider's login URL.", "false", "SSO", "true", "", "8", "5",
			"AuthScheme=ADFS,OKTA,PingFederate,Crowd", "", "RequiredBasic", "", "", "SSOLoginURL",

			"SSOProperties",
			"SSO Properties", "String", "", "",
			"Additional properties required to connect to the identity provider in a semicolon-separated list.",
			"false", "SSO", "true", "", "10", "5", "", "", "", "", "", "SSOProperties",

			"TemporaryTokenDuration",
			"Temporary Token Duration", "String", "3600", "",
			"The amount of time (in seconds) a temporary token will last.", "false", "AWS Authentication", "true",
			"", "55", "3", "AuthScheme=AwsMFA,Okta,ADFS", "", "UnrequiredBasic", "", "", "TemporaryTokenDuration",

			"Timeout", "Timeout", "int", "60", "",
			"The value in seconds until the timeout error is thrown, canceling the operation.", "false", "", "true",
			"", "", "99", "", "", "", "", "ASTERIABASIC", "Timeout",

			"UseConnectionPooling",
			"Use Connection Pooling", "boolean", "False", "", "This property enables connection pooling.", "false",
			"", "true", "", "", "99", "", "", "", "", "ASTERIABASIC", "UseConnectionPooling",

			"User", "User",
			"String", "", "", "The IDP user used to authenticate the IDP via SSO.", "true", "SSO", "true", "", "5",
			"5", "AuthScheme=ADFS,Okta,PingFederate", "", "RequiredBasic", "", "", "User",

			"Verbosity", "Verbosity",
			"String", "1", "", "The verbosity level that determines the amount of detail included in the log file.",
			"false", "Logging", "true", "", "5", "30", "", "", "", "", "", "Verbosity",

			"Workgroup", "Workgroup",
			"String", "", "", "Work group of the executed queries.", "false", "", "true", "", "", "99", "", "", "",
			"", "", "Workgroup",

			"AutoCache", "Auto Cache", "boolean", "false", "", "", "false", "Caching", "false",
			"", "1", "40", "", "", "", "", "", "AutoCache",

			"BatchSize", "Batch Size", "int", "0", "", "", "false",
			"", "false", "", "", "99", "", "", "", "", "", "BatchSize",

			"CacheConnection", "Cache Connection",
			"String", "", "", "", "false", "Caching", "false", "", "5", "40", "", "", "", "", "", "CacheConnection",

			"CacheDriver", "Cache Driver", "String", "", "", "", "false", "Caching", "false", "", "3", "40", "", "",
			"", "", "", "CacheDriver",

			"CacheLocation", "Cache Location", "String",
			"%APPDATA%\\ExampleVendor\\AmazonAthena Data Provider", "", "", "false", "Caching", "false", "", "10", "40", "",
			"", "", "", "FOLDERSELECTOR", "CacheLocation",

			"CacheMetadata", "Cache Metadata", "boolean", "false",
			"", "", "false", "Caching", "false", "", "20", "40", "", "", "", "", "", "CacheMetadata",

			"CacheTolerance", "Cache Tolerance", "int", "600", "", "", "false", "Caching", "false", "", "15", "40",
			"", "", "", "", "", "CacheTolerance",

			"CredentialsLocation", "Credentials Location", "String",
			"%APPDATA%\\ExampleVendor\\AmazonAthena Data Provider\\CredentialsFile.txt", "", "", "false",
			"AWS Authentication", "false", "", "53", "3", "AuthScheme=AwsMFA", "", "", "", "FILESELECTOR",
			"CredentialsLocation",

			"Logfile", "Logfile", "String", "", "", "", "false", "Logging", "false", "", "1",
			"30", "", "", "", "", "FILESELECTOR", "Logfile",

			"LogModules", "Log Modules", "String", "", "", "",
			"false", "Logging", "false", "", "6", "30", "", "", "", "", "", "LogModules",

			"MaxLogFileCount",
			"Max Log File Count", "int", "-1", "", "", "false", "Logging", "false", "", "11", "30", "", "", "", "",
			"", "MaxLogFileCount",

			"MaxLogFileSize", "Max Log File Size", "String", "100MB", "", "", "false",
			"Logging", "false", "", "10", "30", "", "", "", "", "", "MaxLogFileSize",

			"Offline", "Offline",
			"boolean", "false", "", "", "false", "Caching", "false", "", "16", "40", "", "", "", "", "", "Offline",

			"PoolIdleTimeout", "Pool Idle Timeout", "int", "60", "", "", "false", "", "false", "", "", "99", "", "",
			"", "", "", "PoolIdleTimeout",

			"PoolMaxSize", "Pool Max Size", "int", "100", "", "", "false", "",
			"false", "", "", "99", "", "", "", "", "", "PoolMaxSize",

			"PoolMinSize", "Pool Min Size", "int", "1",
			"", "", "false", "", "false", "", "", "99", "", "", "", "", "", "PoolMinSize",

			"PoolWaitTime",
			"Pool Wait Time", "int", "60", "", "", "false", "", "false", "", "", "99", "", "", "", "", "",
			"PoolWaitTime",

			"ProxyAuthScheme", "Proxy Auth Scheme", "String", "BASIC",
			"BASIC,DIGEST,NONE,NEGOTIATE,NTLM,PROPRIETARY", "", "false", "Proxy", "false", "", "4", "26", "", "",
			"", "", "", "ProxyAuthScheme",

			"ProxyAutoDetect", "Proxy Auto Detect", "boolean", "False", "", "",
			"false", "Proxy", "false", "", "1", "26", "", "", "", "", "", "ProxyAutoDetect",

			"ProxyExceptions",
			"Proxy Exceptions", "String", "", "", "", "false", "Proxy", "false", "", "10", "26", "", "", "", "", "",
			"ProxyExceptions",

			"ProxyPassword", "Proxy Password", "String", "", "", "", "false", "Proxy", "false",
			"PASSWORD", "6", "26", "", "", "", "", "", "ProxyPassword",

			"ProxyPort", "Proxy Port", "int", "80", "",
			"", "false", "Proxy", "false", "", "3", "26", "", "", "", "", "", "ProxyPort",

			"ProxyServer",
			"Proxy Server", "String", "", "", "", "false", "Proxy", "false", "", "2", "26", "", "", "", "", "",
			"ProxyServer",

			"ProxySSLType", "Proxy SSL Type", "String", "AUTO", "AUTO,ALWAYS,NEVER,TUNNEL", "",
			"false", "Proxy", "false", "", "7", "26", "", "", "", "", "", "ProxySSLType",

			"ProxyUser", "Proxy User",
			"String", "", "", "", "false", "Proxy", "false", "", "5", "26", "", "", "", "", "", "ProxyUser",

			"QueryPassthrough", "Query Passthrough", "boolean", "False", "", "", "false", "", "false", "", "", "99",
			"", "", "", "", "", "QueryPassthrough",

			"RTK", "RTK", "String", "", "", "", "false", "", "false", "",
			"", "99", "", "", "", "", "", "RTK",

			"Tables", "Tables", "String", "", "", "", "false", "Schema",
			"false", "", "3", "35", "", "", "", "", "", "Tables",

			"Views", "Views", "String", "", "", "", "false",
			"Schema", "false", "", "4", "35", "", "", "", "", "", "Views",

			"AccessKey", "Access Key", "String", "",
			"", "", "true", "Authentication", "false", "SENSITIVE", "2", "1", "", "", "", "", "", "AccessKey",

			"AllowLoadLocalInfile", "Allow Load Local Infile", "String", "", "", "", "false", "", "false", "", "",
			"", "", "", "", "", "", "AllowLoadLocalInfile",

			"AllowLocalInfile", "Allow Local Infile", "String", "",
			"", "", "false", "", "false", "", "", "", "", "", "", "", "", "AllowLocalInfile",

			"AllowNormalizeBitAsBool", "Allow Normalize Bit As Bool", "boolean", "false", "", "", "false", "",
			"false", "", "", "", "", "", "", "", "", "AllowNormalizeBitAsBool",

			"AllowReadOnlyColumnsInUpdate",
			"Allow Read Only Columns In Update", "boolean", "false", "", "", "false", "", "false", "", "", "", "",
			"", "", "", "", "AllowReadOnlyColumnsInUpdate",

			"BooleanAsBit", "Boolean As Bit", "boolean", "True", "",
			"", "false", "", "false", "", "", "", "", "", "", "", "", "BooleanAsBit",

			"BooleanColumnSize",
			"Boolean Column Size", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "",
			"BooleanColumnSize",

			"CacheCommandTimeout", "Cache Command Timeout", "String", "300", "", "", "false",
			"Caching", "false", "", "50", "40", "", "", "", "", "", "CacheCommandTimeout",

			"CacheOptions",
			"Cache Options", "String", "", "", "", "false", "Caching", "false", "", "53", "40", "", "", "", "", "",
			"CacheOptions",

			"CacheSchema", "Cache Schema", "String", "", "", "", "false", "Caching", "false", "",
			"25", "40", "", "", "", "", "", "CacheSchema",

			"CacheStatusConnection", "Cache Status Connection",
			"String", "", "", "", "false", "Caching", "false", "", "54", "40", "", "", "", "", "",
			"CacheStatusConnection",

			"CacheStatusProvider", "Cache Status Provider", "String", "", "", "", "false",
			"Caching", "false", "", "55", "40", "", "", "", "", "", "CacheStatusProvider",

			"CacheTransactionSize",
			"Cache Transaction Size", "String", "", "", "", "false", "Caching", "false", "", "56", "40", "", "", "",
			"", "", "CacheTransactionSize",

			"Charset", "Charset", "String", "", "", "", "false", "", "false", "",
			"", "", "", "", "", "", "", "Charset",

			"CheckPromptMode", "Check Prompt Mode", "boolean", "True", "",
			"", "false", "", "false", "", "", "", "", "", "", "", "", "CheckPromptMode",

			"Class", "Class", "String",
			"", "", "", "false", "", "false", "", "", "", "", "", "", "", "", "Class",

			"ClientCulture",
			"Client Culture", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "",
			"ClientCulture",

			"ConnectTimeout", "Connect Timeout", "String", "", "", "", "false", "", "false", "",
			"", "", "", "", "", "", "", "ConnectTimeout",

			"ContentBidiFormatStr", "Content Bidi Format Str",
			"String", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "", "ContentBidiFormatStr",

			"ConvertDatetimeToGMT", "Convert Datetime To GMT", "boolean", "", "", "", "false", "", "false", "", "",
			"", "", "", "", "", "", "ConvertDatetimeToGMT",

			"Culture", "Culture", "String", "", "", "", "false", "",
			"false", "", "", "", "", "", "", "", "", "Culture",

			"CustomizedLog", "Customized Log", "String", "", "",
			"", "false", "", "false", "", "", "", "", "", "", "", "", "CustomizedLog",

			"DateStringFormat",
			"Date String Format", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "",
			"DateStringFormat",

			"DateTimeStringFormat", "Date Time String Format", "String", "", "", "", "false",
			"", "false", "", "", "", "", "", "", "", "", "DateTimeStringFormat",

			"DbTable", "Db Table", "String",
			"", "", "", "false", "Spark", "false", "", "1", "51", "", "", "", "", "", "DbTable",

			"DefaultColumnSize", "Default Column Size", "String", "", "", "", "false", "", "false", "", "", "", "",
			"", "", "", "", "DefaultColumnSize",

			"DefaultDecimalPrecision", "Default Decimal Precision", "String",
			"", "", "", "false", "", "false", "", "", "", "", "", "", "", "", "DefaultDecimalPrecision",

			"DefaultDecimalScale", "Default Decimal Scale", "String", "", "", "", "false", "", "false", "", "", "",
			"", "", "", "", "", "DefaultDecimalScale",

			"DefaultTimestampScale", "Default Timestamp Scale", "String",
			"", "", "", "false", "", "false", "", "", "", "", "", "", "", "", "DefaultTimestampScale",

			"DisableTelemetry", "Disable Telemetry", "String", "", "", "", "false", "", "false", "", "", "", "", "",
			"", "", "", "DisableTelemetry",

			"Driver", "Driver", "String", "", "", "", "false", "", "false", "", "",
			"", "", "", "", "", "", "Driver",

			"EmptyDateValue", "Empty Date Value", "String", "", "", "", "false",
			"", "false", "", "", "", "", "", "", "", "", "EmptyDateValue",

			"EnabledScriptTypes",
			"Enabled Script Types", "String", "", "", "", "false", "", "false", "", "", "99", "", "", "", "", "",
			"EnabledScriptTypes",

			"EnableLooseCriteriaEvaluation", "Enable Loose Criteria Evaluation", "boolean",
			"false", "", "", "false", "", "false", "", "", "", "", "", "", "", "", "EnableLooseCriteriaEvaluation",

			"EnableMultipeSyncs", "Enable Multipe Syncs", "boolean", "false", "", "", "false", "", "false", "", "",
			"", "", "", "", "", "", "EnableMultipeSyncs",

			"EnablePowerBICriteriaModifier",
			"Enable Power BI Criteria Modifier", "boolean", "false", "", "", "false", "", "false", "", "", "", "",
			"", "", "", "", "EnablePowerBICriteriaModifier",

			"EncAlgo", "Enc Algo", "String", "", "", "", "false",
			"", "false", "", "", "", "", "", "", "", "", "EncAlgo",

			"EncIV", "Enc IV", "String", "", "", "",
			"false", "", "false", "", "", "", "", "", "", "", "", "EncIV",

			"EncKey", "Enc Key", "String", "", "",
			"", "false", "", "false", "", "", "", "", "", "", "", "", "EncKey",

			"EncKeyLen", "Enc Key Len",
			"String", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "", "EncKeyLen",

			"ExcludeEmbeddedSchemas", "Exclude Embedded Schemas", "String", "False", "", "", "false", "", "false",
			"", "", "", "", "", "", "", "", "ExcludeEmbeddedSchemas",

			"ExecuteStoredProcForSchema",
			"Execute Stored Proc For Schema", "String", "True", "", "", "false", "", "false", "", "", "", "", "",
			"", "", "", "ExecuteStoredProcForSchema",

			"FetchSize", "Fetch Size", "int", "", "", "", "false",
			"Spark", "false", "", "3", "51", "", "", "", "", "", "FetchSize",

			"HideConnectionStringInLog",
			"Hide Connection String In Log", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "",
			"", "", "", "HideConnectionStringInLog",

			"HideProperties", "Hide Properties", "String", "", "", "",
			"false", "", "false", "", "", "99", "", "", "", "", "", "HideProperties",

			"IgnoreTypeErrors",
			"Ignore Type Errors", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "",
			"IgnoreTypeErrors",

			"IgnoreTypes", "Ignore Types", "String", "", "", "", "false", "", "false", "", "",
			"", "", "", "", "", "", "IgnoreTypes",

			"IncludeSynonyms", "Include Synonyms", "String", "", "", "",
			"false", "", "false", "", "", "", "", "", "", "", "", "IncludeSynonyms",

			"InvariantDecimalString",
			"Invariant Decimal String", "boolean", "False", "", "", "false", "", "false", "", "", "", "", "", "",
			"", "", "InvariantDecimalString",

			"Jar", "Jar", "String", "", "", "", "false", "", "false", "", "", "",
			"", "", "", "", "", "Jar",

			"JdbcDriverClassName", "Jdbc Driver Class Name", "String", "", "", "",
			"false", "", "false", "", "", "", "", "", "", "", "", "JdbcDriverClassName",

			"JdbcURL", "Jdbc URL",
			"String", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "", "JdbcURL",

			"LogPrefix",
			"Log Prefix", "String", "", "", "", "false", "Logging", "false", "", "20", "30", "", "", "", "", "",
			"LogPrefix",

			"MaxKeyColumnSize", "Max Key Column Size", "String", "", "", "", "false", "", "false", "",
			"", "", "", "", "", "", "", "MaxKeyColumnSize",

			"MaxPrecision", "Max Precision", "String", "", "", "",
			"false", "", "false", "", "", "", "", "", "", "", "", "MaxPrecision",

			"MaxThreads", "Max Threads",
			"String", "5", "", "", "false", "", "false", "", "", "", "", "", "", "", "", "MaxThreads",

			"MetadataBidiFormatStr", "Metadata Bidi Format Str", "String", "", "", "", "false", "", "false", "", "",
			"", "", "", "", "", "", "MetadataBidiFormatStr",

			"MinimumDateTime", "Minimum Date Time", "boolean", "",
			"", "", "false", "", "false", "", "", "", "", "", "", "", "", "MinimumDateTime",

			"OAuthEncryptKey",
			"OAuth Encrypt Key", "String", "", "", "", "false", "OAuth", "false", "SENSITIVE", "60", "10", "", "",
			"", "", "", "OAuthEncryptKey",

			"OdaDriverClass", "Oda Driver Class", "String", "", "", "", "false", "",
			"false", "", "", "", "", "", "", "", "", "OdaDriverClass",

			"OdaJndiName", "Oda Jndi Name", "String", "",
			"", "", "false", "", "false", "", "", "", "", "", "", "", "", "OdaJndiName",

			"OdaPassword",
			"Oda Password", "String", "", "", "", "false", "", "false", "PASSWORD", "", "", "", "", "", "", "",
			"OdaPassword",

			"OdaPropertyConfigId", "Oda Property Config Id", "String", "", "", "", "false", "",
			"false", "", "", "", "", "", "", "", "", "OdaPropertyConfigId",

			"OdaURL", "Oda URL", "String", "", "",
			"", "false", "", "false", "", "", "", "", "", "", "", "", "OdaURL",

			"OdaUser", "Oda User", "String", "",
			"", "", "false", "", "false", "", "", "", "", "", "", "", "", "OdaUser",

			"OEMKey", "OEM Key", "String",
			"", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "", "", "OEMKey",

			"PLI", "PLI",
			"String", "", "", "", "false", "", "false", "SENSITIVE", "", "", "", "", "", "", "", "PLI",

			"PreferredDateFormats", "Preferred Date Formats", "String", "", "", "", "false", "", "false", "", "",
			"", "", "", "", "", "", "PreferredDateFormats",

			"PreloadDataLocation", "Preload Data Location",
			"String", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "FILESELECTOR",
			"PreloadDataLocation",

			"PrincipalArn", "Principal Arn", "String", "", "", "", "false", "Authentication",
			"false", "", "4", "1", "", "", "", "", "", "PrincipalArn",

			"Prompt", "Prompt", "String", "", "", "",
			"false", "", "false", "", "", "", "", "", "", "", "", "Prompt",

			"ProviderPermissions",
			"Provider Permissions", "String", "All", "", "", "false", "", "false", "", "", "", "", "", "", "", "",
			"ProviderPermissions",

			"PWD", "PWD", "String", "", "", "", "false", "", "false", "PASSWORD", "", "", "",
			"", "", "", "", "PWD",

			"Query", "Query", "String", "", "", "", "false", "Spark", "false", "", "2", "51",
			"", "", "", "", "", "Query",

			"QueryCache", "Query Cache", "String", "", "", "", "false", "Caching",
			"false", "", "57", "40", "", "", "", "", "", "QueryCache",

			"Region", "Region", "String",
			"NORTHERNVIRGINIA",
			"OHIO,NORTHERNVIRGINIA,NORTHERNCALIFORNIA,OREGON,CAPETOWN,HONGKONG,MUMBAI,SEOUL,SINGAPORE,SYDNEY,TOKYO,CENTRAL,BEIJING,NINGXIA,FRANKFURT,IRELAND,LONDON,MILAN,PARIS,STOCKHOLM,BAHRAIN,SAOPAULO,GOVCLOUDEAST,GOVCLOUDWEST",
			"", "true", "Connection", "false", "", "4", "2", "", "", "", "", "", "Region",

			"RemarksReporting",
			"Remarks Reporting", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "",
			"RemarksReporting",

			"ReplaceInvalidDatesWithNull", "Replace Invalid Dates With Null", "boolean",
			"false", "", "", "false", "", "false", "", "", "", "", "", "", "", "", "ReplaceInvalidDatesWithNull",

			"ReplaceInvalidTypesWithNull", "Replace Invalid Types With Null", "boolean", "false", "", "", "false",
			"", "false", "", "", "", "", "", "", "", "", "ReplaceInvalidTypesWithNull",

			"ReplicateIgnoreDeletedErrors", "Replicate Ignore Deleted Errors", "boolean", "false", "", "", "false",
			"Caching", "false", "", "58", "40", "", "", "", "", "", "ReplicateIgnoreDeletedErrors",

			"ReplicateInterval", "Replicate Interval", "String", "", "", "", "false", "Caching", "false", "", "59",
			"40", "", "", "", "", "", "ReplicateInterval",

			"ReplicateStartDate", "Replicate Start Date", "String",
			"", "", "", "false", "Caching", "false", "", "60", "40", "", "", "", "", "", "ReplicateStartDate",

			"ReportMetadataExceptions", "Report Metadata Exceptions", "boolean", "False", "", "", "false", "",
			"false", "", "", "", "", "", "", "", "", "ReportMetadataExceptions",

			"ReturnCatalog", "Return Catalog",
			"boolean", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "", "ReturnCatalog",

			"ReturnSchema", "Return Schema", "boolean", "", "", "", "false", "", "false", "", "", "", "", "", "",
			"", "", "ReturnSchema",

			"ReturnViewsAsTables", "Return Views As Tables", "String", "", "", "", "false",
			"", "false", "", "", "", "", "", "", "", "", "ReturnViewsAsTables",

			"RoleARN", "Role ARN", "String", "",
			"", "", "true", "Authentication", "false", "", "12", "1", "", "", "", "", "", "RoleARN",

			"SchemaCacheDuration", "Schema Cache Duration", "String", "3600", "", "", "false", "", "false", "", "",
			"", "", "", "", "", "", "SchemaCacheDuration",

			"SecretKey", "Secret Key", "String", "", "", "", "true",
			"Authentication", "false", "SENSITIVE", "3", "1", "", "", "", "", "", "SecretKey",

			"SelectMethod",
			"Select Method", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "",
			"SelectMethod",

			"SetBigStringTryClob", "Set Big String Try Clob", "boolean", "", "", "", "false", "",
			"false", "", "", "", "", "", "", "", "", "SetBigStringTryClob",

			"SSLCert", "SSL Cert", "String", "", "",
			"", "false", "", "false", "", "", "", "", "", "", "", "MULTILINE", "SSLCert",

			"SupportAccessLinkedMode",
			"Support Access Linked Mode", "boolean", "True", "", "", "false", "", "false", "", "", "", "", "", "",
			"", "", "SupportAccessLinkedMode",

			"SupportEnhancedSQL", "Support Enhanced SQL", "String", "", "", "",
			"false", "", "false", "", "", "", "", "", "", "", "", "SupportEnhancedSQL",

			"SupportsCatalogsInTableDefinitions", "Supports Catalogs In Table Definitions", "boolean", "False", "",
			"", "false", "", "false", "", "", "", "", "", "", "", "", "SupportsCatalogsInTableDefinitions",

			"SupportsSchemasInTableDefinitions", "Supports Schemas In Table Definitions", "boolean", "False", "",
			"", "false", "", "false", "", "", "", "", "", "", "", "", "SupportsSchemasInTableDefinitions",

			"ThrowsKeyNotFound", "Throws Key Not Found", "boolean", "", "", "", "false", "", "false", "", "", "",
			"", "", "", "", "", "ThrowsKeyNotFound",

			"TimeStringFormat", "Time String Format", "String", "", "", "",
			"false", "", "false", "", "", "", "", "", "", "", "", "TimeStringFormat",

			"TransactionAsBatch",
			"Transaction As Batch", "boolean", "false", "", "", "false", "", "false", "", "", "", "", "", "", "",
			"", "TransactionAsBatch",

			"UID", "UID", "String", "", "", "", "false", "", "false", "", "", "", "", "",
			"", "", "", "UID",

			"URL", "URL", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "",
			"", "URL",

			"UseCacheInAccessLinkedMode", "Use Cache In Access Linked Mode", "String", "", "", "",
			"false", "", "false", "", "", "", "", "", "", "", "", "UseCacheInAccessLinkedMode",

			"UseEC2Roles",
			"Use EC2 Roles", "boolean", "False", "", "", "true", "Authentication", "false", "", "15", "1", "", "",
			"", "", "", "UseEC2Roles",

			"UseInternalSecurityAPI", "Use Internal Security API", "boolean", "", "", "",
			"false", "", "false", "", "", "", "", "", "", "", "", "UseInternalSecurityAPI",

			"UseJSONEndpoint",
			"Use JSON Endpoint", "boolean", "False", "", "", "false", "", "false", "", "", "99", "", "", "", "", "",
			"UseJSONEndpoint",

			"UserDefinedViews", "User Defined Views", "String", "", "", "", "false", "", "false",
			"", "", "", "", "", "", "", "", "UserDefinedViews",

			"Username", "Username", "String", "", "", "",
			"false", "", "false", "", "", "", "", "", "", "", "", "Username",

			"UserViewsSchemaName",
			"User Views Schema Name", "String", "", "", "", "false", "", "false", "", "", "", "", "", "", "", "",
			"UserViewsSchemaName",

			"ValidateStoredProcedureParameters", "Validate Stored Procedure Parameters",
			"String", "False", "", "", "false", "", "false", "", "", "", "", "", "", "", "",
			"ValidateStoredProcedureParameters"
		};
	}
}
