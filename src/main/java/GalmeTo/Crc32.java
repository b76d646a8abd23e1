package GalmeTo;

import java.util.zip.CRC32;

/**
 * The CRC-32 checksum of the GZIP format.
 */
class Crc32 extends CRC32 {
}
