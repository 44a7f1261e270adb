package dtv.data2.access.exception;

/**
 * Thrown (as the cause of a {@link PersistenceException}) when an update of a changed model finds
 * no stored record to change.
 */
public class UpdateNotEffectiveException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    /** @param argMessage the record that was not there */
    public UpdateNotEffectiveException(String argMessage) {
        super(argMessage);
    }
}
