package GalmeTo;

/**
 * (to be described)
 */
public class CertRecord {
}
