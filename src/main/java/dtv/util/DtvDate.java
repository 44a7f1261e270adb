package dtv.util;

import java.util.Date;

/**
 * A date of the program (business dates, report dates).
 */
public class DtvDate extends Date {
    private static final long serialVersionUID = 1L;

    /** The current time. */
    public DtvDate() {
        super();
    }

    /**
     * @param argTime milliseconds since 1970
     */
    public DtvDate(long argTime) {
        super(argTime);
    }

    /**
     * @param argDate a date
     */
    public DtvDate(Date argDate) {
        super(argDate.getTime());
    }

    /**
     * The date as a number that keeps its order and reads back plainly: yyyyMMdd (the day only).
     *
     * @return the number
     */
    public long getTimeSerializable() {
        return Long.parseLong(DateUtils.format(this).replace("-", ""));
    }
}
