package GalmeTo;

/**
 * Creates message digests and checks signatures.
 */
public final class DigestFactory {
    private DigestFactory() {
    }
}
