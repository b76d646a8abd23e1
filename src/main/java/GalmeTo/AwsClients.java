/*
 * Fills any AWS SDK client builder with a region, credentials and endpoint taken from connection
 * properties; the caller builds the client from the builder it gets back. Region names go through
 * a table filled once when the class loads and only read after that.
 */
package GalmeTo;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.AwsCredentialsProvider;
import software.amazon.awssdk.auth.credentials.AwsSessionCredentials;
import software.amazon.awssdk.auth.credentials.DefaultCredentialsProvider;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.awscore.client.builder.AwsClientBuilder;
import software.amazon.awssdk.regions.Region;

/**
 * Sets up AWS SDK clients from connection properties: the region from AWSRegion, the keys from
 * AWSAccessKey, AWSSecretKey and a session token, and the endpoint when one is given. Without an
 * endpoint the SDK's own endpoint settings apply (for instance aws.endpointUrlS3).
 */
final class AwsClients {
    /**
     * Keys are upper-case region names and values are SDK region codes.
     */
    private static final Map<String, String> REGIONS = new HashMap<>();

    static {
        String[] names = {"OHIO", "us-east-2", "NORTHERNVIRGINIA", "us-east-1", "NORTHERNCALIFORNIA", "us-west-1",
            "OREGON", "us-west-2", "CAPETOWN", "af-south-1", "HONGKONG", "ap-east-1", "MUMBAI", "ap-south-1",
            "OSAKA", "ap-northeast-3", "SEOUL", "ap-northeast-2", "SINGAPORE", "ap-southeast-1", "SYDNEY", "ap-southeast-2",
            "TOKYO", "ap-northeast-1", "CENTRAL", "ca-central-1", "BEIJING", "cn-north-1", "NINGXIA", "cn-northwest-1",
            "FRANKFURT", "eu-central-1", "IRELAND", "eu-west-1", "LONDON", "eu-west-2", "MILAN", "eu-south-1",
            "PARIS", "eu-west-3", "STOCKHOLM", "eu-north-1", "BAHRAIN", "me-south-1", "SAOPAULO", "sa-east-1",
            "GOVCLOUDEAST", "us-gov-east-1", "GOVCLOUDWEST", "us-gov-west-1"};
        // Stepping by two pairs each name with the code after it, for example OHIO with us-east-2.
        for (int i = 0; i < names.length; i += 2) {
            REGIONS.put(names[i], names[i + 1]);
        }
    }

    private AwsClients() {
    }

    /**
     * Applies region, credentials and endpoint to a client builder.
     */
    static <B extends AwsClientBuilder<B, ?>> B configure(B builder, Map<String, String> properties, String sessionToken, String endpoint) {
        String name = properties.get("AWSRegion");
        // An empty AWSRegion falls back to us-east-1. Otherwise the value is upper-cased and
        // looked up, so "tokyo" gives ap-northeast-1, and a value not in the table, such as
        // "eu-west-1", passes through unchanged. Locale.ROOT keeps the upper-casing the same under
        // every default locale.
        String region = PlatformUtils.isNullOrEmpty(name) ? "us-east-1" : REGIONS.getOrDefault(name.toUpperCase(java.util.Locale.ROOT), name);
        builder.region(Region.of(region)).credentialsProvider(credentials(properties, sessionToken));
        if (!PlatformUtils.isNullOrEmpty(endpoint)) {
            builder.endpointOverride(URI.create(endpoint.contains("://") ? endpoint : "https://" + endpoint));
        } else if (PlatformUtils.parseBoolean(RuntimeConfig.get("UseFIPSCompliantAPI"), false)) {
            builder.fipsEnabled(true);
        }
        return builder;
    }

    private static AwsCredentialsProvider credentials(Map<String, String> properties, String sessionToken) {
        String accessKey = properties.get("AWSAccessKey");
        String secretKey = properties.get("AWSSecretKey");
        // If either key is missing, the SDK's default credential chain is used and any session
        // token is ignored.
        if (PlatformUtils.isNullOrEmpty(accessKey) || PlatformUtils.isNullOrEmpty(secretKey)) {
            return DefaultCredentialsProvider.builder().build();
        }
        // A session token passed in takes the place of the AWSSessionToken property. With neither,
        // basic access-key credentials are built.
        String token = PlatformUtils.isNullOrEmpty(sessionToken) ? properties.get("AWSSessionToken") : sessionToken;
        return StaticCredentialsProvider.create(PlatformUtils.isNullOrEmpty(token)
            ? AwsBasicCredentials.create(accessKey, secretKey)
            : AwsSessionCredentials.create(accessKey, secretKey, token));
    }
}
