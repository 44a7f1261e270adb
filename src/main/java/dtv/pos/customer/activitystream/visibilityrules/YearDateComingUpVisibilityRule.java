package dtv.pos.customer.activitystream.visibilityrules;

import dtv.i18n.config.EvaluatedFormattableConfig;
import dtv.i18n.config.IFormattableConfig;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.framework.action.access.AbstractVisibilityRule;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.util.DateUtils;
import dtv.util.IHasParameters;
import dtv.util.config.DateConfig;
import dtv.util.config.IConfigObject;
import dtv.util.config.IntegerConfig;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Visibility Rule that checks if the yearly recurrence of the date comes up after the transactional date
 * within specified days. If this year's date has already passed, the date of the subsequent year is used.
 *
 *
 * @see dtv.pos.framework.action.access.AbstractVisibilityRule#checkVisibilityImpl()
 */
public class YearDateComingUpVisibilityRule extends AbstractVisibilityRule implements IHasParameters {

    /***********************************************************************************************
     * Member Variables
     **********************************************************************************************/
    protected Date date_;
    /**
     * Read from each target when date_ is not set; a fixed date_ always takes precedence.
     */
    protected IFormattableConfig dateConfig_;
    protected IFormattableConfig iterationListConfig_;
    protected Object targetObject_;
    /**
     * Days ahead in which a date counts as coming up; stays 0 unless a daymargin parameter is set.
     */
    protected int dayMarginReminder_;
    private final ConfigurationMgr configurationMgr_ = new ConfigurationMgr();

    /**
     * Returns the ConfigurationMgr class
     * 
     * @return the ConfigurationMgr instance
     */
    public ConfigurationMgr getConfigurationMgr() {
        return configurationMgr_;
    }

    /**
     * Determines whether the passed date is valid
     * 
     * @param argDate the date to check
     * @return A boolean flag indicating if the date is valid
     */
    public boolean isDateValid(Date argDate) {
        if (argDate == null) {
            return false;
        }
        // The current year
        int currYear = DateUtils.getYear(DateUtils.getNewDate());

        // The dates that we need to check
        Calendar cal = Calendar.getInstance();
        // Keep the days month
        cal.setTime(argDate);
        // Change this year
        cal.set(Calendar.YEAR, currYear);
        // Get this year's date
        long dateMsThisYear = cal.getTimeInMillis();

        // Get next years version to check
        cal.set(Calendar.YEAR, currYear + 1);
        // Calendar is lenient, so 29 Feb moved into a non-leap year becomes 1 Mar.
        long dateMsNextYear = cal.getTimeInMillis();

        // The transaction date
        long currMs = transDateProvider().getDate().getTime();
        // We want to show the earliest date, this year or next
        long bdMs = (dateMsThisYear >= currMs) ? dateMsThisYear : dateMsNextYear;

        // 24L forces long arithmetic so large margins do not overflow int. The bound is inclusive,
        // so a date exactly dayMarginReminder_ days ahead still counts.
        if (bdMs - currMs <= (dayMarginReminder_ * 24L * 60L * 60L * 1000L)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sets the specified parameter with the given value
     *
     * @param argName Name of parameter
     * @param argValue Value of parameter
     */
    @Override
    public void setParameter(String argName, IConfigObject argValue) {
        // Parameter names match case-insensitively; unknown names go to the base rule.
        switch (argName.toLowerCase()) {
            case "date":
                if (argValue instanceof IFormattableConfig) {
                    dateConfig_ = (IFormattableConfig) argValue;
                }
                else if (argValue instanceof DateConfig) {
                    // A fixed date applies to every target and overrides any date read through
                    // dateConfig_.
                    date_ = ((DateConfig) argValue).getDate();
                }
                break;

            case "iterateover":
                if (argValue instanceof IFormattableConfig) {
                    iterationListConfig_ = (IFormattableConfig) argValue;
                }
                break;

            case "daymargin":
                if (argValue instanceof IntegerConfig) {
                    this.dayMarginReminder_ = ((IntegerConfig) argValue).getInteger();
                }
                else if (argValue instanceof EvaluatedFormattableConfig) {
                    // Evaluated against this rule itself; the result must be an Integer, and a
                    // null result throws on unboxing.
                    this.dayMarginReminder_ =
                            (Integer) ((EvaluatedFormattableConfig) argValue).getFormattable(this).getUnformattedData();
                }
                else {
                    // Any other config is parsed from its text; non-numeric text throws
                    // NumberFormatException.
                    this.dayMarginReminder_ = Integer.parseInt(argValue.toString());
                }
                break;

            default:
                super.setParameter(argName, argValue);
                break;
        }
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        if ("targetObject".equalsIgnoreCase(argName)) {
            targetObject_ = argValue;
        }
    }

    /**
     * Checks if the date comes up after the transactional date within specified days.
     *
     * @return {@link AccessLevel#GRANTED} if the date is valid, otherwise {@link AccessLevel#DENIED}.
     */
    @Override
    protected IAccessLevel checkVisibilityImpl() throws Exception {
        // With an iteration list, one qualifying element grants access; a null or empty list
        // denies.
        if (iterationListConfig_ != null) {
            boolean isValid = false;

            List<?> list = (List<?>) iterationListConfig_.getFormattable(targetObject_).getUnformattedData();
            if (list != null) {
                for (Object target : list) {
                    // Either the date was specified via parameter or must be retrieved from the target
                    Date date = date_;
                    // When date_ is set, every element is checked against the same date and gives
                    // the same result.
                    if (date == null && dateConfig_ != null) {
                        date = (Date) dateConfig_.getFormattable(target).getUnformattedData();
                    }

                    // The loop returns as soon as isValid turns true, so the |= acts as a plain
                    // assignment.
                    isValid |= isDateValid(date);

                    if (isValid) {
                        return AccessLevel.GRANTED;
                    }
                }
            }

            return AccessLevel.DENIED;
        } else {
            // Either the date was specified via parameter or must be retrieved from the target
            Date date = date_;
            // With neither date_ nor dateConfig_ set, date stays null, and a null date is denied.
            if (date == null && dateConfig_ != null) {
                date = (Date) dateConfig_.getFormattable(targetObject_).getUnformattedData();
            }

            if (isDateValid(date)) {
                return AccessLevel.GRANTED;
            }

            return AccessLevel.DENIED;
        }
    }
}
