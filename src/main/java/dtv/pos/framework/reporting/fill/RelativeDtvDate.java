package dtv.pos.framework.reporting.fill;

import dtv.i18n.FormattableFactory;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.type.IDtvDate;
import dtv.util.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * A date relative to the current date (today, yesterday...), chosen in report parameters instead of
 * a typed date; its date is worked out when read.
 */
public final class RelativeDtvDate implements IDtvDate {

    /** The current date. */
    public static final RelativeDtvDate TODAY = new RelativeDtvDate("TODAY", 0);
    /** The day before the current date. */
    public static final RelativeDtvDate YESTERDAY = new RelativeDtvDate("YESTERDAY", -1);

    private static final RelativeDtvDate[] INSTANCES = {TODAY, YESTERDAY};

    private final String _name;
    private final int _dayOffset;

    private RelativeDtvDate(String argName, int argDayOffset) {
        _name = argName;
        _dayOffset = argDayOffset;
    }

    /** @return every relative date */
    public static RelativeDtvDate[] getInstances() {
        return INSTANCES.clone();
    }

    /**
     * @param argName a name (case ignored)
     * @return the relative date, or null
     */
    public static RelativeDtvDate forName(String argName) {
        for (RelativeDtvDate d : INSTANCES) {
            if (d._name.equalsIgnoreCase(argName)) {
                return d;
            }
        }
        return null;
    }

    /** @return the name */
    public String getName() {
        return _name;
    }

    @Override
    public Date getDate() {
        Calendar c = Calendar.getInstance();
        c.setTime(DateUtils.clearTime(DateUtils.getNewDate()));
        c.add(Calendar.DAY_OF_MONTH, _dayOffset);
        return c.getTime();
    }

    @Override
    public String toString() {
        return FormattableFactory.getInstance().getTranslatable("_relativeDate" + _name)
                .toString(OutputContextType.VIEW);
    }
}
