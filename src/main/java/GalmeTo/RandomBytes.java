package GalmeTo;

import java.security.SecureRandom;

/**
 * Random bytes for keys and IVs.
 */
final class RandomBytes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomBytes() {
    }

    /**
     * Returns count bytes from a secure random generator.
     */
    static byte[] generate(int count) {
        byte[] bytes = new byte[count];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
