package dtv.pos.storecalendar;

/**
 * A store calendar lookup failed.
 */
public class StoreCalendarException extends Exception {
    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage what failed
     */
    public StoreCalendarException(String argMessage) {
        super(argMessage);
    }
}
