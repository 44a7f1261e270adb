package dtv.util;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Helpers for dates and times. Days of the week are numbered as {@link Calendar} does (1 Sunday to
 * 7 Saturday).
 */
public final class DateUtils {
    /** Milliseconds in an hour. */
    public static final BigDecimal MILLIS_PER_HOUR = BigDecimal.valueOf(3600000L);
    /** Milliseconds in a day. */
    public static final Long MILLIS_PER_DAY = 86400000L;

    private static final String ISO_DATE = "yyyy-MM-dd";
    private static final String ISO_DATE_TIME = "yyyy-MM-dd'T'HH:mm:ss";

    private DateUtils() {
    }

    /** @return the current date and time */
    public static Date getNewDate() {
        return new Date();
    }

    /**
     * @param argTime milliseconds since 1970
     * @return the date of that time
     */
    public static Date getNewDate(long argTime) {
        return new Date(argTime);
    }

    private static Calendar cal(Date argDate) {
        Calendar c = Calendar.getInstance();
        c.setTime(argDate);
        return c;
    }

    /**
     * @param argDate a date
     * @return the start (midnight) of its day, null for null
     */
    public static Date clearTime(Date argDate) {
        if (argDate == null) {
            return null;
        }
        Calendar c = cal(argDate);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    /**
     * @param argDate a date
     * @return its time of day on 1 January 1970, null for null
     */
    public static Date clearDate(Date argDate) {
        if (argDate == null) {
            return null;
        }
        Calendar c = cal(argDate);
        c.set(1970, Calendar.JANUARY, 1);
        return c.getTime();
    }

    /** @return the start of the day, null for null */
    public static Date getStartOfDay(Date argDate) {
        return clearTime(argDate);
    }

    /** @return the start of today */
    public static Date getStartOfDay() {
        return clearTime(getNewDate());
    }

    /** @return the start of the day, null for null */
    public static Date startOfDay(Date argDate) {
        return clearTime(argDate);
    }

    /**
     * @param argDate a date
     * @return the last millisecond of its day, null for null
     */
    public static Date getEndOfDay(Date argDate) {
        if (argDate == null) {
            return null;
        }
        Calendar c = cal(clearTime(argDate));
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }

    /** @return the last millisecond of today */
    public static Date getEndOfDay() {
        return getEndOfDay(getNewDate());
    }

    /**
     * @param argDate a date
     * @return the last millisecond of its second
     */
    public static Date makeEndOfSecond(Date argDate) {
        Calendar c = cal(argDate);
        c.set(Calendar.MILLISECOND, 999);
        return c.getTime();
    }

    /**
     * Adds an amount of a unit to a date.
     *
     * @param argField the unit
     * @param argAmount the amount (negative to go back)
     * @param argDate the date
     * @return the new date, null for a null date
     */
    public static Date dateAdd(CalendarField argField, int argAmount, Date argDate) {
        if (argDate == null) {
            return null;
        }
        Calendar c = cal(argDate);
        c.add(argField.getCalendarField(), argAmount);
        return c.getTime();
    }

    /**
     * Adds an amount of a unit to a moment.
     *
     * @param argField the unit
     * @param argAmount the amount (negative to go back)
     * @param argTime the moment in milliseconds
     * @return the new moment in milliseconds
     */
    public static long dateAdd(CalendarField argField, int argAmount, long argTime) {
        return dateAdd(argField, argAmount, new Date(argTime)).getTime();
    }

    /**
     * The whole units from the second moment to the first (first minus second).
     *
     * @param argField the unit
     * @param argTime1 the first moment in milliseconds
     * @param argTime2 the second moment in milliseconds
     * @return the number of units
     */
    public static long dateDiff(CalendarField argField, long argTime1, long argTime2) {
        return dateDiff(argField, new Date(argTime1), new Date(argTime2));
    }

    /**
     * The whole units from the second date to the first (first minus second; negative when the
     * first is earlier).
     *
     * @param argField the unit
     * @param argDate1 the first date
     * @param argDate2 the second date
     * @return the number of units
     */
    public static long dateDiff(CalendarField argField, Date argDate1, Date argDate2) {
        return argField.getUnit().between(toLocal(argDate2), toLocal(argDate1));
    }

    /**
     * The whole units from a date to now (negative for a date ahead).
     *
     * @param argField the unit
     * @param argDate the date
     * @return the number of units
     */
    public static long dateDiff(CalendarField argField, Date argDate) {
        return dateDiff(argField, getNewDate(), argDate);
    }

    /**
     * The day of one date at the time of day of another.
     *
     * @param argDate the date
     * @param argTime the time of day, null for midnight
     * @return the date and time, null for a null date
     */
    public static Date add(Date argDate, Date argTime) {
        if (argDate == null) {
            return null;
        }
        Calendar c = cal(clearTime(argDate));
        if (argTime != null) {
            Calendar t = cal(argTime);
            c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
            c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
            c.set(Calendar.SECOND, t.get(Calendar.SECOND));
            c.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
        }
        return c.getTime();
    }

    /**
     * @return whether two dates fall on the same day (false when either is null)
     */
    public static boolean isSameDay(Date argDate1, Date argDate2) {
        if (argDate1 == null || argDate2 == null) {
            return false;
        }
        return clearTime(argDate1).equals(clearTime(argDate2));
    }

    /**
     * @param argDate a date
     * @param argRange a range; an open end does not limit
     * @return whether the date lies within the range, both ends included
     */
    public static boolean isBetween(Date argDate, DateRange argRange) {
        if (argDate == null || argRange == null) {
            return false;
        }
        return (argRange.getStartDate() == null || !argDate.before(argRange.getStartDate()))
                && (argRange.getEndDate() == null || !argDate.after(argRange.getEndDate()));
    }

    /** @return 1 January 1900, the start of all searches back in time */
    public static Date getFarPastDate() {
        return new GregorianCalendar(1900, Calendar.JANUARY, 1).getTime();
    }

    /** @return 31 December 9999, the end of all searches ahead in time */
    public static Date getFarFutureDate() {
        return new GregorianCalendar(9999, Calendar.DECEMBER, 31).getTime();
    }

    /** @return the day of the week, 1 (Sunday) to 7 (Saturday) */
    public static int getDayOfWeek(Date argDate) {
        return cal(argDate).get(Calendar.DAY_OF_WEEK);
    }

    /** @return the day of the month */
    public static int getDayOfMonth(Date argDate) {
        return cal(argDate).get(Calendar.DAY_OF_MONTH);
    }

    /** @return the day of the year (1 to 366) */
    public static int getDayOfYear(Date argDate) {
        return cal(argDate).get(Calendar.DAY_OF_YEAR);
    }

    /** @return the year */
    public static int getYear(Date argDate) {
        return cal(argDate).get(Calendar.YEAR);
    }

    /**
     * The date of a day of a year (Julian day number 1 to 366).
     *
     * @param argYear the year
     * @param argDayOfYear the day of the year
     * @return the date (start of day)
     */
    public static Date getJulianDate(int argYear, int argDayOfYear) {
        Calendar c = new GregorianCalendar(argYear, Calendar.JANUARY, 1);
        c.set(Calendar.DAY_OF_YEAR, argDayOfYear);
        return c.getTime();
    }

    /**
     * @param argDate a date and time
     * @return its time of day as a number HHmmss (14:30:05 gives 143005)
     */
    public static int date2TimeInt(Date argDate) {
        Calendar c = cal(argDate);
        return c.get(Calendar.HOUR_OF_DAY) * 10000 + c.get(Calendar.MINUTE) * 100 + c.get(Calendar.SECOND);
    }

    /**
     * Age in whole years on a date.
     *
     * @param argOnDate the date the age is taken on
     * @param argBirthDate the birth date
     * @return the age, 0 for a null birth date
     */
    public static int getAge(Date argOnDate, Date argBirthDate) {
        if (argBirthDate == null) {
            return 0;
        }
        return Period.between(toLocal(argBirthDate).toLocalDate(), toLocal(argOnDate).toLocalDate()).getYears();
    }

    /** @return the date as an instant (for services taking java.time values), null for null */
    public static Instant convertToLocalDateTime(Date argDate) {
        return (argDate == null) ? null : argDate.toInstant();
    }

    /** @return the instant as a date, null for null */
    public static Date convertFromLocalDateTime(Instant argInstant) {
        return (argInstant == null) ? null : Date.from(argInstant);
    }

    /** @return the local date and time as a date, null for null */
    public static Date convertFromLocalDateTime(LocalDateTime argDateTime) {
        return (argDateTime == null) ? null : Date.from(argDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    private static LocalDateTime toLocal(Date argDate) {
        return LocalDateTime.ofInstant(argDate.toInstant(), ZoneId.systemDefault());
    }

    /**
     * Reads an ISO date and time (yyyy-MM-ddTHH:mm:ss) or date (yyyy-MM-dd).
     *
     * @param argText the text
     * @return the date, null for null or a text that is neither
     */
    public static Date parseIso(String argText) {
        if (argText == null) {
            return null;
        }
        String text = argText.trim();
        try {
            return convertFromLocalDateTime(LocalDateTime.parse(text));
        }
        catch (DateTimeParseException ex) {
            return parseDate(text);
        }
    }

    /**
     * Reads a date yyyy-MM-dd.
     *
     * @param argText the text
     * @return the date, null for null or another form
     */
    public static Date parseDate(String argText) {
        if (argText == null) {
            return null;
        }
        try {
            return convertFromLocalDateTime(LocalDate.parse(argText.trim()).atStartOfDay());
        }
        catch (DateTimeParseException ex) {
            return null;
        }
    }

    /**
     * Reads an expiration date MMYY, MM/YY, MMYYYY or MM/YYYY as the last moment of that month.
     *
     * @param argText the text
     * @return the date, null for null or another form
     */
    public static Date parseDtvExpirationDate(String argText) {
        if (argText == null) {
            return null;
        }
        String digits = argText.replaceAll("\\D", "");
        if (digits.length() != 4 && digits.length() != 6) {
            return null;
        }
        int month = Integer.parseInt(digits.substring(0, 2));
        int year = Integer.parseInt(digits.substring(2));
        if (month < 1 || month > 12) {
            return null;
        }
        if (digits.length() == 4) {
            year += 2000;
        }
        Calendar c = new GregorianCalendar(year, month - 1, 1);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return getEndOfDay(c.getTime());
    }

    /** @return the date as yyyy-MM-dd, null for null */
    public static String format(Date argDate) {
        return (argDate == null) ? null : new SimpleDateFormat(ISO_DATE).format(argDate);
    }

    /** @return the date as ISO yyyy-MM-dd, null for null */
    public static String formatIso(Date argDate) {
        return format(argDate);
    }

    /** @return the date as ISO yyyy-MM-ddTHH:mm:ss, null for null */
    public static String formatIsoDateTime(Date argDate) {
        return (argDate == null) ? null : new SimpleDateFormat(ISO_DATE_TIME).format(argDate);
    }

    /**
     * The time left until a moment, as days, hours and minutes ("2d 3h 15m"); "0d 0h 0m" when it
     * has passed.
     *
     * @param argDate the moment
     * @return the text
     */
    public static String getTimeUntil(Date argDate) {
        long millis = Math.max(0, argDate.getTime() - System.currentTimeMillis());
        long minutes = millis / 60000;
        return (minutes / 1440) + "d " + ((minutes / 60) % 24) + "h " + (minutes % 60) + "m";
    }
}
