package dtv.data2.access;

/**
 * Thrown when a search by id or by query finds nothing.
 */
public class ObjectNotFoundException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** Makes the exception with no message. */
    public ObjectNotFoundException() {
        super();
    }

    /** @param argMessage what was not found */
    public ObjectNotFoundException(String argMessage) {
        super(argMessage);
    }
}
