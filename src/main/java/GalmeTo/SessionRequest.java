package GalmeTo;

/**
 * A request made within a session.
 */
public class SessionRequest {
}
