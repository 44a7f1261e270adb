/*
 * Read-only view of one calendar row of a restriction: a day code with start and end times,
 * returned as java.util.Date values read by column name.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IRestrictionCalendar;
import java.util.Date;

/**
 * Model of {@link IRestrictionCalendar}.
 */
public class RestrictionCalendarModel extends AbstractDataModelImpl implements IRestrictionCalendar {

    private static final long serialVersionUID = 1L;
    public String getDayCode() { return getString("DAY_CODE"); }
    public Date getEndTime() { return getDate("END_TIME"); }
    public Date getStartTime() { return getDate("START_TIME"); }
}
