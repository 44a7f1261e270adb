package dtv.xst.dao.itm;

import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model restriction calendar.
 */
public interface IRestrictionCalendar
        extends IDataModel {

    /** @return the day code */
    String getDayCode();

    /** @return the end time */
    Date getEndTime();

    /** @return the start time */
    Date getStartTime();
}
