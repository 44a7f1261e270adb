package dtv.data2.access;

/**
 * Thrown when an object asked for by id is not in the data source searched.
 */
public class ObjectNotPresentException extends ObjectNotFoundException {

    private static final long serialVersionUID = 1L;

    /** @param argMessage what was not found */
    public ObjectNotPresentException(String argMessage) {
        super(argMessage);
    }
}
