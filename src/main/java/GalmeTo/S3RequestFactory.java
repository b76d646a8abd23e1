package GalmeTo;

import java.util.Map;

/**
 * Creates requests on S3 locations.
 */
public final class S3RequestFactory {
    private S3RequestFactory() {
    }

    /**
     * Creates a request on an "s3://bucket/prefix/" location with the connection properties, raising
     * its events on the listener.
     */
    public static S3Request create(String path, Map<String, String> properties, TransferListener listener) {
        return new S3Request(path, properties, listener);
    }
}
