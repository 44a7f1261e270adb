/*
 * Answers store calendar questions for the Gregorian calendar, with store weeks of seven days that
 * start on the day after the configured week ending day. Period arithmetic works on dates passed
 * through calendar(), so periods start at midnight in the default time zone. getDateRange builds
 * each period as its start plus one period, less a day, and get, getDateRanges and
 * getWeeklyDateRange all build on it. Week numbers and days of the week both rest on weekStart and
 * getFirstDayOfWeek. Close dates and business date rules come from the StoreCalendar
 * configuration, looked up through _config on each call.
 */
package dtv.pos.storecalendar;

import dtv.pos.common.ConfigurationMgr;
import dtv.util.CalendarField;
import dtv.util.DateRange;
import dtv.util.DateUtils;
import dtv.util.config.ConfigHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The store calendar of the Gregorian calendar: years, quarters and months as usual, store weeks
 * of seven days ending on the configured week ending day (setting
 * BasicCalendarPayrollWeekendingDay), close dates and business date rules from
 * config/StoreCalendar.xml.
 */
public class BasicStoreCalendar implements IStoreCalendar {

    private final ConfigHelper<StoreCalendarConfig> _config = new ConfigHelper<StoreCalendarConfig>() {
        @Override
        protected String getConfigFileName() {
            return "StoreCalendar";
        }
    };

    @Override
    public int get(int argField, Date argDate) throws StoreCalendarException {
        Calendar cal = calendar(argDate);
        switch (argField) {
            case YEAR:
                return cal.get(Calendar.YEAR);
            case QUARTER:
                // The zero based month divided by three, plus one: May (month 4) gives 4 / 3 + 1 =
                // 2.
                return cal.get(Calendar.MONTH) / 3 + 1;
            case MONTH:
                return cal.get(Calendar.MONTH) + 1;
            case WEEK:
                // Counts whole weeks between the start of the date's store week and the start of
                // the store week holding January 1, then adds one, so the week holding January 1
                // is week 1 even when it starts in the previous year.
                return (int) (DateUtils.dateDiff(CalendarField.DAY,
                        weekStart(argDate), weekStart(getDateRange(YEAR, argDate, 0, argDate).getStartDate())) / 7) + 1;
            case DAY:
            case DAY_OF_MONTH:
                return cal.get(Calendar.DAY_OF_MONTH);
            case DAY_OF_WEEK:
                // With the week ending on Sunday, the first day is Monday (2), and a Sunday (1)
                // gives (1 - 2 + 7) % 7 + 1 = 7; the + 7 keeps the remainder non-negative.
                return (cal.get(Calendar.DAY_OF_WEEK) - getFirstDayOfWeek() + 7) % 7 + 1;
            default:
                throw new StoreCalendarException("unknown store calendar field " + argField);
        }
    }

    @Override
    public DateRange getDateRange(int argPeriodType, Date argDate, int argOffset, Date argCurrentBusinessDate)
            throws StoreCalendarException {
        // A null date falls back to the current business date.
        Date date = (argDate != null) ? argDate : argCurrentBusinessDate;
        Calendar start = calendar(date);
        Calendar end;
        switch (argPeriodType) {
            case YEAR:
                start.set(Calendar.DAY_OF_YEAR, 1);
                start.add(Calendar.YEAR, argOffset);
                end = (Calendar) start.clone();
                end.add(Calendar.YEAR, 1);
                break;
            case QUARTER:
                // The day is set to 1 before the month moves, so a date such as the 31st cannot
                // roll into the following month. For mid August with offset -1, month 7 becomes 6
                // (July), then April 1; the end is July 1, less a day, so June 30.
                start.set(Calendar.DAY_OF_MONTH, 1);
                start.set(Calendar.MONTH, start.get(Calendar.MONTH) / 3 * 3);
                start.add(Calendar.MONTH, 3 * argOffset);
                end = (Calendar) start.clone();
                end.add(Calendar.MONTH, 3);
                break;
            case MONTH:
                start.set(Calendar.DAY_OF_MONTH, 1);
                start.add(Calendar.MONTH, argOffset);
                end = (Calendar) start.clone();
                end.add(Calendar.MONTH, 1);
                break;
            case WEEK:
                start.setTime(weekStart(date));
                start.add(Calendar.DAY_OF_MONTH, 7 * argOffset);
                end = (Calendar) start.clone();
                end.add(Calendar.DAY_OF_MONTH, 7);
                break;
            case DAY:
                start.add(Calendar.DAY_OF_MONTH, argOffset);
                end = (Calendar) start.clone();
                end.add(Calendar.DAY_OF_MONTH, 1);
                break;
            default:
                throw new StoreCalendarException("unknown store calendar period type " + argPeriodType);
        }
        // Each case leaves end on the first day of the next period; one day back makes the range
        // end on the period's last day.
        end.add(Calendar.DAY_OF_MONTH, -1);
        return new DateRange(start.getTime(), end.getTime());
    }

    @Override
    public DateRange[] getDateRanges(int argPeriodType, Date argDate, int argOffset, int argCount)
            throws StoreCalendarException {
        return getDateRanges(argPeriodType, argDate, argOffset, argCount, false);
    }

    @Override
    public DateRange[] getDateRanges(int argPeriodType, Date argDate, int argOffset, int argCount,
            boolean argEndOfDay) throws StoreCalendarException {
        // A negative count gives an empty array.
        DateRange[] ranges = new DateRange[Math.max(argCount, 0)];
        for (int i = 0; i < ranges.length; i++) {
            // Period i lies argOffset + i periods from the date's period; its end is then rebuilt
            // according to argEndOfDay.
            DateRange range = getDateRange(argPeriodType, argDate, argOffset + i, argDate);
            ranges[i] = new DateRange(range.getStartDate(), range.getEndDate(argEndOfDay));
        }
        return ranges;
    }

    @Override
    public DateRange getWeeklyDateRange(Date argDate) throws StoreCalendarException {
        return getDateRange(WEEK, argDate, 0, argDate);
    }

    @Override
    public DateRange[] getWeeklyDateRange(Date argDate, int argWeeks) throws StoreCalendarException {
        // The date's own week always comes first: argWeeks -2 gives offsets 0, -1 and -2, in three
        // ranges.
        int step = (argWeeks < 0) ? -1 : 1;
        DateRange[] ranges = new DateRange[Math.abs(argWeeks) + 1];
        for (int i = 0; i < ranges.length; i++) {
            ranges[i] = getDateRange(WEEK, argDate, i * step, argDate);
        }
        return ranges;
    }

    @Override
    public int getFirstDayOfWeek() {
        // The day after the last one, with Saturday (7) wrapping to Sunday (1); a last day of 3
        // gives 4.
        return getLastDayOfWeek() % 7 + 1;
    }

    @Override
    public int getLastDayOfWeek() {
        return ConfigurationMgr.getBasicCalendarPayrollWeekendingDay();
    }

    @Override
    public boolean isScheduledCloseDate(Date argDate, long argRetailLocationId) {
        String day = new SimpleDateFormat("yyyy-MM-dd").format(argDate);
        for (String closeDate : _config.getRootConfig().getCloseDates()) {
            // A close date matches either the full day or, with the year stripped by substring(5),
            // a yearly MM-dd entry.
            if (day.equals(closeDate) || day.substring(5).equals(closeDate)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Date getNextOpenDate(Date argDate, long argRetailLocationId) throws DateOutOfRangeException {
        Date date = DateUtils.clearTime(argDate);
        // Tries the date itself and the next 366 days, 367 in all, before throwing.
        for (int i = 0; i <= 366; i++) {
            if (!isScheduledCloseDate(date, argRetailLocationId)) {
                return date;
            }
            date = DateUtils.dateAdd(CalendarField.DAY, 1, date);
        }
        throw new DateOutOfRangeException("the store " + argRetailLocationId + " has no open date within a year of "
                + argDate);
    }

    @Override
    public boolean isBusinessDateSettable() {
        return _config.getRootConfig().isBusinessDateSettable();
    }

    @Override
    public boolean isChangeBusinessDateAllowed() {
        return _config.getRootConfig().isChangeBusinessDateAllowed();
    }

    @Override
    public boolean preferOpenOnCurrentSystemDate() {
        return ConfigurationMgr.getPreferCurrentSystemDayOpen();
    }

    private Date weekStart(Date argDate) {
        Calendar cal = calendar(argDate);
        // Days since the start of the store week: with weeks starting Monday (2), a Sunday (1)
        // gives 6, so the date steps back six days.
        int daysAfterStart = (cal.get(Calendar.DAY_OF_WEEK) - getFirstDayOfWeek() + 7) % 7;
        cal.add(Calendar.DAY_OF_MONTH, -daysAfterStart);
        return cal.getTime();
    }

    private static Calendar calendar(Date argDate) {
        Calendar cal = Calendar.getInstance();
        // Clearing the time makes every period start at midnight and keeps day differences whole.
        cal.setTime(DateUtils.clearTime(argDate));
        return cal;
    }
}
