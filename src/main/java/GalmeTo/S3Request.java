package GalmeTo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import software.amazon.awssdk.core.ResponseInputStream;
import software.amazon.awssdk.services.s3.S3Client;
import software.amazon.awssdk.services.s3.model.CommonPrefix;
import software.amazon.awssdk.services.s3.model.GetObjectResponse;
import software.amazon.awssdk.services.s3.model.ListObjectsV2Request;
import software.amazon.awssdk.services.s3.model.ListObjectsV2Response;
import software.amazon.awssdk.services.s3.model.S3Object;

/**
 * A request on an S3 location "s3://bucket/prefix/": it lists the keys under the prefix and reads
 * one object, raising the object's headers as logHeader events and its bytes as onData(1, ...)
 * events. The network work is done by the AWS SDK; the parameter SessionToken=... adds a session
 * token to the connection's keys.
 */
public class S3Request {
    private final String bucket;
    private final String prefix;
    private final Map<String, String> properties;
    private final TransferListener listener;
    private final Map<String, String> parameters = new HashMap<>();
    private boolean recursive = true;
    private List<String> keys;
    private String objectKey;
    private S3Client client;

    /**
     * Creates a request on the location with the connection properties.
     */
    public S3Request(String path, Map<String, String> properties, TransferListener listener) {
        String rest = path.regionMatches(true, 0, "s3://", 0, 5) ? path.substring(5) : path;
        int slash = rest.indexOf('/');
        this.bucket = slash < 0 ? rest : rest.substring(0, slash);
        this.prefix = slash < 0 ? "" : rest.substring(slash + 1);
        this.properties = properties;
        this.listener = listener;
    }

    /**
     * Adds a "Name=Value" parameter.
     */
    public void addParameter(String parameter) {
        int eq = parameter.indexOf('=');
        this.parameters.put(eq < 0 ? parameter : parameter.substring(0, eq), eq < 0 ? "" : parameter.substring(eq + 1));
    }

    /**
     * Sets whether the listing takes in keys below sub-folders of the prefix. Off, only the keys
     * directly under it are listed.
     */
    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
        this.keys = null;
    }

    /**
     * Gets the number of keys under the prefix, listing them on the first call.
     */
    public int size() {
        return listKeys().size();
    }

    /**
     * Gets a listed key, relative to the prefix.
     */
    public String keyAt(int index) {
        return listKeys().get(index);
    }

    /**
     * Sets the object to read: a key relative to the prefix, or a path-style "/bucket/key".
     */
    public void setObjectKey(String key) {
        this.objectKey = key;
    }

    /**
     * Reads the object, raising its headers and then its bytes in chunks on the listener.
     */
    public void execute() throws Exception {
        String b = this.bucket;
        String k = this.prefix + this.objectKey;
        if (this.objectKey.startsWith("/")) {
            int slash = this.objectKey.indexOf('/', 1);
            b = this.objectKey.substring(1, slash);
            k = this.objectKey.substring(slash + 1);
        }
        final String objectBucket = b;
        final String key = k;
        try (ResponseInputStream<GetObjectResponse> in = client().getObject(r -> r.bucket(objectBucket).key(key))) {
            in.response().sdkHttpResponse().headers().forEach((name, values) -> this.listener.logHeader(name, String.join(",", values)));
            Long length = in.response().contentLength();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                this.listener.onData(1, length == null ? -1 : length, 0, Arrays.copyOf(buffer, n));
            }
        }
    }

    /**
     * Closes the client of this request.
     */
    public void close() {
        if (this.client != null) {
            this.client.close();
            this.client = null;
        }
    }

    private List<String> listKeys() {
        if (this.keys == null) {
            List<String> found = new ArrayList<>();
            ListObjectsV2Request.Builder request = ListObjectsV2Request.builder().bucket(this.bucket).prefix(this.prefix);
            if (!this.recursive) {
                request.delimiter("/");
            }
            for (ListObjectsV2Response page : client().listObjectsV2Paginator(request.build())) {
                for (S3Object o : page.contents()) {
                    found.add(o.key().substring(this.prefix.length()));
                }
                for (CommonPrefix p : page.commonPrefixes()) {
                    found.add(p.prefix().substring(this.prefix.length()));
                }
            }
            this.keys = found;
        }
        return this.keys;
    }

    private S3Client client() {
        if (this.client == null) {
            this.client = AwsClients.configure(S3Client.builder(), this.properties, this.parameters.get("SessionToken"), null).build();
        }
        return this.client;
    }
}
