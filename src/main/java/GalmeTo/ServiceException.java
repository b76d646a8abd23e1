package GalmeTo;

/**
 * An error reported by a remote service, with the service's error code as its source.
 */
public class ServiceException extends SqlException {
    /**
     * Creates the error with the service's error code and message.
     */
    public ServiceException(String code, String message) {
        super(code, message);
    }
}
