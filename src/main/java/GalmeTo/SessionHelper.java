/*
 * SessionHandler typed on MetadataBase, SessionRequest and SessionResponse, and exposed as a
 * SessionService.
 */
package GalmeTo;

class SessionHelper extends SessionHandler<MetadataBase, SessionRequest, SessionResponse> implements SessionService {

    public SessionHelper(SessionManager sm) {
        super(sm);
    }

}
