package GalmeTo;

/**
 * Helpers for S3 locations.
 */
public final class S3Paths {
    private S3Paths() {
    }

    /**
     * Turns an "s3://bucket/key" location into the path-style key "/bucket/key". Other text is
     * given back as it is.
     */
    public static String toKey(String location) {
        if (location != null && location.regionMatches(true, 0, "s3://", 0, 5)) {
            return "/" + location.substring(5);
        }
        return location;
    }
}
