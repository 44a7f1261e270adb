package dtv.pos.storecalendar;

import dtv.util.DateRange;

import java.util.Date;

/**
 * The store's calendar: its periods (year 200, quarter 201, month 202, week 203, day 204), the
 * store's business weeks and its scheduled close dates. Fields for {@link #get(int, Date)}: the
 * period types give the period number within the next larger period; 205 is the day of the month,
 * 206 the day of the week (1 = first day of the store week).
 */
public interface IStoreCalendar {

    /** Period type: the year. */
    int YEAR = 200;
    /** Period type: the quarter. */
    int QUARTER = 201;
    /** Period type: the month. */
    int MONTH = 202;
    /** Period type: the store week. */
    int WEEK = 203;
    /** Period type: the day. */
    int DAY = 204;
    /** Field: the day of the month. */
    int DAY_OF_MONTH = 205;
    /** Field: the day of the store week. */
    int DAY_OF_WEEK = 206;

    /**
     * @param argField a field (see the class comment)
     * @param argDate a date
     * @return the field's value for the date
     * @throws StoreCalendarException for an unknown field
     */
    int get(int argField, Date argDate) throws StoreCalendarException;

    /**
     * @param argPeriodType the period type
     * @param argDate a date (null: the current business date)
     * @param argOffset periods to move from the date's period (negative: back)
     * @param argCurrentBusinessDate the current business date
     * @return the period
     * @throws StoreCalendarException for an unknown period type
     */
    DateRange getDateRange(int argPeriodType, Date argDate, int argOffset, Date argCurrentBusinessDate)
            throws StoreCalendarException;

    /**
     * @param argPeriodType the period type
     * @param argDate a date
     * @param argOffset periods to move from the date's period to the first one returned
     * @param argCount how many consecutive periods
     * @return the periods, oldest first
     * @throws StoreCalendarException for an unknown period type
     */
    DateRange[] getDateRanges(int argPeriodType, Date argDate, int argOffset, int argCount)
            throws StoreCalendarException;

    /**
     * @param argPeriodType the period type
     * @param argDate a date
     * @param argOffset periods to move from the date's period to the first one returned
     * @param argCount how many consecutive periods
     * @param argEndOfDay whether each end date is the last moment of its day
     * @return the periods, oldest first
     * @throws StoreCalendarException for an unknown period type
     */
    DateRange[] getDateRanges(int argPeriodType, Date argDate, int argOffset, int argCount, boolean argEndOfDay)
            throws StoreCalendarException;

    /**
     * @param argDate a date
     * @return the store week holding the date
     * @throws StoreCalendarException if the week cannot be worked out
     */
    DateRange getWeeklyDateRange(Date argDate) throws StoreCalendarException;

    /**
     * @param argDate a date
     * @param argWeeks weeks to list after (positive) or before (negative) the date's week
     * @return the date's week first, then the next |argWeeks| weeks in that direction
     * @throws StoreCalendarException if the weeks cannot be worked out
     */
    DateRange[] getWeeklyDateRange(Date argDate, int argWeeks) throws StoreCalendarException;

    /** @return the first day of the store week (1 = Sunday ... 7 = Saturday) */
    int getFirstDayOfWeek();

    /** @return the last day of the store week (1 = Sunday ... 7 = Saturday) */
    int getLastDayOfWeek();

    /**
     * @param argDate a date
     * @param argRetailLocationId the store
     * @return whether the store is scheduled to be closed on the date
     */
    boolean isScheduledCloseDate(Date argDate, long argRetailLocationId);

    /**
     * @param argDate a date
     * @param argRetailLocationId the store
     * @return the first date from the given one on which the store is not scheduled closed
     * @throws DateOutOfRangeException if there is none within a year
     */
    Date getNextOpenDate(Date argDate, long argRetailLocationId) throws DateOutOfRangeException;

    /** @return whether the business date may be set */
    boolean isBusinessDateSettable();

    /** @return whether the user may change the business date */
    boolean isChangeBusinessDateAllowed();

    /** @return whether the store prefers opening on the current system date */
    boolean preferOpenOnCurrentSystemDate();
}
