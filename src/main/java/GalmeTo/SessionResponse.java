package GalmeTo;

/**
 * The response to a session request.
 */
public class SessionResponse {
}
