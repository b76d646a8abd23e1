package GalmeTo;

/**
 * A service that a caller registers.
 */
public interface Service {
}
