package GalmeTo;

/**
 * A service that answers session requests.
 */
interface SessionService {
}
