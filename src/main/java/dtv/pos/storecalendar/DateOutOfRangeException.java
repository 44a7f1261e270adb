package dtv.pos.storecalendar;

/**
 * A date lies outside what the store calendar allows (e.g. the store is closed on it).
 */
public class DateOutOfRangeException extends StoreCalendarException {
    private static final long serialVersionUID = 1L;

    /**
     * @param argMessage what is out of range
     */
    public DateOutOfRangeException(String argMessage) {
        super(argMessage);
    }
}
