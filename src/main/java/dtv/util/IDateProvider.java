package dtv.util;

import java.util.Date;

/**
 * Gives the date that work is done for (e.g. the business date).
 */
public interface IDateProvider {
    /** @return the date */
    Date getDate();
}
