package dtv.util;

import java.util.Date;

/**
 * Gives the date and time that work is done for.
 */
public interface IDateTimeProvider {
    /** @return the date and time */
    Date getDateTime();
}
