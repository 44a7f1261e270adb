package dtv.pos.iframework.type;

import java.util.Date;

/**
 * A range of dates that may be given relative to the business date.
 */
public interface IDtvDateRange {

    /** @return the first date */
    Date getStartDate();

    /** @return the last date */
    Date getEndDate();

    /**
     * @param argEndOfDay true for the last moment of the last date
     * @return the last date
     */
    Date getEndDate(boolean argEndOfDay);

    /** @return the text form of the range, as it is saved */
    String toExternalForm();
}
