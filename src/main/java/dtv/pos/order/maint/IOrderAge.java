package dtv.pos.order.maint;

import dtv.i18n.IFormattable;

/**
 * How long ago an order was placed, in whole days, hours (of the day) and minutes (of the hour).
 */
public interface IOrderAge {

    /** @return the whole days */
    long getDays();

    /** @return the hours beyond the whole days (0-23) */
    long getHours();

    /** @return the minutes beyond the whole hours (0-59) */
    long getMinutes();

    /** @return the whole age in minutes */
    long getTotalMinutes();

    /**
     * @param argTranslationKey the translation key of the wording; its arguments are {0} the days, {1} the
     *        hours and {2} the minutes
     * @return the age described with the wording
     */
    IFormattable getDescription(String argTranslationKey);
}
