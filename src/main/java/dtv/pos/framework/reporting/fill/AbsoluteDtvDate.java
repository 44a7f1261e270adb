/*
 * Holds a report parameter date as an IDtvDate, copying the Date both when it is given and when it
 * is returned, so callers never share the held instance.
 */
package dtv.pos.framework.reporting.fill;

import dtv.pos.iframework.type.IDtvDate;
import dtv.util.DateUtils;

import java.util.Date;

/**
 * A typed date of a report parameter.
 */
public class AbsoluteDtvDate implements IDtvDate {

    private final Date _date;

    /** @param argDate the date */
    public AbsoluteDtvDate(Date argDate) {
        // A null date stays null, so getDate returns null and toString returns an empty string.
        _date = (argDate == null) ? null : new Date(argDate.getTime());
    }

    @Override
    public Date getDate() {
        return (_date == null) ? null : new Date(_date.getTime());
    }

    @Override
    public String toString() {
        return (_date == null) ? "" : DateUtils.formatIso(_date);
    }
}
