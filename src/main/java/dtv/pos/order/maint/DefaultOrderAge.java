package dtv.pos.order.maint;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;

import java.util.Date;

/**
 * The age of an order worked out from a span of milliseconds.
 */
public class DefaultOrderAge implements IOrderAge {

    private static final long MILLIS_PER_MINUTE = 60L * 1000L;

    private final long _totalMinutes;

    /**
     * @param argOrderDate when the order was placed
     * @return its age now (zero for no date or a date ahead)
     */
    public static DefaultOrderAge calculateAge(Date argOrderDate) {
        long millis = (argOrderDate == null) ? 0 : System.currentTimeMillis() - argOrderDate.getTime();
        return new DefaultOrderAge(millis);
    }

    /**
     * @param argAgeMillis the age in milliseconds (a negative age counts as zero)
     */
    public DefaultOrderAge(long argAgeMillis) {
        _totalMinutes = Math.max(0L, argAgeMillis) / MILLIS_PER_MINUTE;
    }

    @Override
    public long getDays() {
        return _totalMinutes / (24L * 60L);
    }

    @Override
    public long getHours() {
        return (_totalMinutes / 60L) % 24L;
    }

    @Override
    public long getMinutes() {
        return _totalMinutes % 60L;
    }

    @Override
    public long getTotalMinutes() {
        return _totalMinutes;
    }

    @Override
    public IFormattable getDescription(String argTranslationKey) {
        FormattableFactory ff = FormattableFactory.getInstance();
        return ff.getTranslatable(argTranslationKey, ff.getSimpleFormattable(getDays()),
                ff.getSimpleFormattable(getHours()), ff.getSimpleFormattable(getMinutes()));
    }

    @Override
    public String toString() {
        return getDays() + "d " + getHours() + "h " + getMinutes() + "m";
    }
}
