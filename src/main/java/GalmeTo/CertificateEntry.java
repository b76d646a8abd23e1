package GalmeTo;

/**
 * An entry in a client's certificate list.
 */
class CertificateEntry {
}
