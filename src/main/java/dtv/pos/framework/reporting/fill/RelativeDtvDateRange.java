package dtv.pos.framework.reporting.fill;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.type.IDtvDateRange;
import dtv.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * A date range relative to the current date (this week to date, last month...), chosen in report
 * parameters instead of typed dates; its dates are worked out when read.
 */
public final class RelativeDtvDateRange implements IDtvDateRange {

    /** The current date. */
    public static final RelativeDtvDateRange TODAY = new RelativeDtvDateRange("TODAY", Calendar.DAY_OF_MONTH, 0);
    /** The day before. */
    public static final RelativeDtvDateRange YESTERDAY = new RelativeDtvDateRange("YESTERDAY", Calendar.DAY_OF_MONTH, -1);
    /** From the first day of the week to the current date. */
    public static final RelativeDtvDateRange THIS_WEEK = new RelativeDtvDateRange("THIS_WEEK", Calendar.WEEK_OF_YEAR, 0);
    /** The week before. */
    public static final RelativeDtvDateRange LAST_WEEK = new RelativeDtvDateRange("LAST_WEEK", Calendar.WEEK_OF_YEAR, -1);
    /** From the first day of the month to the current date. */
    public static final RelativeDtvDateRange THIS_MONTH = new RelativeDtvDateRange("THIS_MONTH", Calendar.MONTH, 0);
    /** The month before. */
    public static final RelativeDtvDateRange LAST_MONTH = new RelativeDtvDateRange("LAST_MONTH", Calendar.MONTH, -1);
    /** From the first day of the year to the current date. */
    public static final RelativeDtvDateRange THIS_YEAR = new RelativeDtvDateRange("THIS_YEAR", Calendar.YEAR, 0);
    /** The year before. */
    public static final RelativeDtvDateRange LAST_YEAR = new RelativeDtvDateRange("LAST_YEAR", Calendar.YEAR, -1);

    private static final RelativeDtvDateRange[] INSTANCES =
            {TODAY, YESTERDAY, THIS_WEEK, LAST_WEEK, THIS_MONTH, LAST_MONTH, THIS_YEAR, LAST_YEAR};

    private final String _name;
    private final int _period;
    private final int _offset;

    private RelativeDtvDateRange(String argName, int argPeriod, int argOffset) {
        _name = argName;
        _period = argPeriod;
        _offset = argOffset;
    }

    /** @return every relative range */
    public static RelativeDtvDateRange[] getInstances() {
        return INSTANCES.clone();
    }

    /**
     * @param argName a name (case ignored)
     * @return the relative range, or null
     */
    public static RelativeDtvDateRange forName(String argName) {
        for (RelativeDtvDateRange r : INSTANCES) {
            if (r._name.equalsIgnoreCase(argName)) {
                return r;
            }
        }
        return null;
    }

    /** @return the name */
    public String getName() {
        return _name;
    }

    private Calendar periodStart() {
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.clearTime(DateUtils.getNewDate()));
        switch (_period) {
            case Calendar.WEEK_OF_YEAR:
                c.set(Calendar.DAY_OF_WEEK, c.getFirstDayOfWeek());
                break;
            case Calendar.MONTH:
                c.set(Calendar.DAY_OF_MONTH, 1);
                break;
            case Calendar.YEAR:
                c.set(Calendar.DAY_OF_YEAR, 1);
                break;
            default:
                break;
        }
        c.add(_period, _offset);
        return c;
    }

    @Override
    public Date getStartDate() {
        return periodStart().getTime();
    }

    @Override
    public Date getEndDate() {
        if (_offset == 0) {
            return DateUtils.clearTime(DateUtils.getNewDate());
        }
        Calendar c = periodStart();
        c.add(_period, 1);
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c.getTime();
    }

    /**
     * @param argEndOfDay true for the last moment of the end date
     * @return the end date
     */
    public Date getEndDate(boolean argEndOfDay) {
        return argEndOfDay ? DateUtils.getEndOfDay(getEndDate()) : getEndDate();
    }

    @Override
    public String toExternalForm() {
        return _name;
    }

    @Override
    public String toString() {
        return FormattableFactory.getInstance().getTranslatable("_relativeDateRange" + _name)
                .toString(OutputContextType.VIEW);
    }
}
