package dtv.pos.iframework.type;

import java.util.Date;

/**
 * A date that may be given relative to the business date.
 */
public interface IDtvDate {

    /** @return the date */
    Date getDate();
}
