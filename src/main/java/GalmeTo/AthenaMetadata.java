/*
 * Athena metadata type that adds nothing to the MetadataBase it extends.
 */
package GalmeTo;

public class AthenaMetadata extends MetadataBase {
}
