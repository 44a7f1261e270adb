package dtv.pos.storecalendar;

/**
 * The store calendar does not allow the operation asked for (e.g. setting the business date).
 */
public class OperationRestrictedException extends StoreCalendarException {
    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage what is restricted
     */
    public OperationRestrictedException(String argMessage) {
        super(argMessage);
    }
}
