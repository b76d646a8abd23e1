package GalmeTo;

/**
 * The metadata of a provider.
 */
public class MetadataBase {
}
