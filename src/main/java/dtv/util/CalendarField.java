package dtv.util;

import java.time.temporal.ChronoUnit;
import java.util.Calendar;

/**
 * A unit of calendar time for {@link DateUtils#dateAdd} and {@link DateUtils#dateDiff}.
 */
public enum CalendarField {
    /** Years. */
    YEAR(Calendar.YEAR, ChronoUnit.YEARS),
    /** Months. */
    MONTH(Calendar.MONTH, ChronoUnit.MONTHS),
    /** Weeks. */
    WEEK(Calendar.WEEK_OF_YEAR, ChronoUnit.WEEKS),
    /** Days. */
    DAY(Calendar.DAY_OF_MONTH, ChronoUnit.DAYS),
    /** Hours. */
    HOUR(Calendar.HOUR_OF_DAY, ChronoUnit.HOURS),
    /** Minutes. */
    MINUTE(Calendar.MINUTE, ChronoUnit.MINUTES),
    /** Seconds. */
    SECOND(Calendar.SECOND, ChronoUnit.SECONDS),
    /** Milliseconds. */
    MILLISECOND(Calendar.MILLISECOND, ChronoUnit.MILLIS);

    private final int calendarField_;
    private final ChronoUnit unit_;

    CalendarField(int argCalendarField, ChronoUnit argUnit) {
        calendarField_ = argCalendarField;
        unit_ = argUnit;
    }

    /** @return the matching {@link Calendar} field */
    public int getCalendarField() {
        return calendarField_;
    }

    /** @return the matching java.time unit */
    public ChronoUnit getUnit() {
        return unit_;
    }
}
