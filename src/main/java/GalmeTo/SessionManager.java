package GalmeTo;

/**
 * Keeps the sessions a session handler serves.
 */
public class SessionManager {
}
