package GalmeTo;

/**
 * Handles the sessions of a session manager, with metadata of type M, requests of type Q and
 * responses of type R.
 */
class SessionHandler<M extends MetadataBase, Q extends SessionRequest, R extends SessionResponse> {
    protected final SessionManager manager;

    /**
     * Creates the handler for a session manager.
     */
    public SessionHandler(SessionManager manager) {
        this.manager = manager;
    }
}
