package dtv.pos.customer.activitystream.dataretriever;

import dtv.i18n.config.EvaluatedFormattableConfig;
import dtv.i18n.config.IFormattableConfig;
import dtv.i18n.formattable.EvaluatedFormattable;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.activitystream.DefaultActivityModel;
import dtv.pos.customer.activitystream.api.IActivityStreamDataRetriever;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.pos.framework.ui.config.IconRefConfig;
import dtv.pos.iframework.form.IActivityModel;
import dtv.pos.iframework.visibilityrules.AccessLevel;
import dtv.pos.iframework.visibilityrules.IAccessLevel;
import dtv.pos.iframework.visibilityrules.IVisibilityRule;
import dtv.util.DateUtils;
import dtv.util.IHasParameters;
import dtv.util.ObjectUtils;
import dtv.util.config.IReflectionParameterCapable;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.crm.IParty;
import dtv.xst.query.results.CustomerTransHistoryResult;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.swing.Icon;

/**
 * Example Data Retriever that build an activity model from config.
 */
public class ActivityStreamModelBuilder implements IActivityStreamDataRetriever<IParty> {

    /**
     * 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int. It is widened to long before being
     * multiplied by the day margin.
     */
    private static final int MILLIS_PER_DAY = 24 * 60 * 60 * 1000;
    protected IFormattableConfig dateConfig_;
    protected IFormattableConfig sourceConfig_;
    protected IFormattableConfig altSourceConfig_;
    protected String rule_;
    protected Icon icon_;
    protected List<IVisibilityRule> visibilityRules_ = new ArrayList<IVisibilityRule>();

    private Map<String, Object> parameters_ = new HashMap<String, Object>();
    private IParty _customer;

    @Inject protected TransDateProvider _transDateProvider;
    @Inject private SysConfigAccessor _sysConfig;

    public ActivityStreamModelBuilder() {
        // @Inject fields are filled during construction. Instances are created reflectively
        // through the no-arg constructor, so nothing else would inject them.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    public int getActivityStreamAnniversaryDateReminderDays() {
        return _sysConfig.getActivityStreamAnniversaryDateReminderDays();
    }

    public int getActivityStreamBirthDateReminderDays() {
        return _sysConfig.getActivityStreamBirthDateReminderDays();
    }

    /**
     * For the activity stream, gets the acceptable number of days of margin for loyalty expiration reminders.
     */
    public int getActivityStreamLoyaltyExpirationReminderDays() {
        return _sysConfig.getActivityStreamLoyaltyExpirationReminderDays();
    }

    /**
     * Gets the currently active customer.
     * <p>
     * A property such as this should only be used for conditions or selectors
     * in either the formattable of param tag of the Activity Stream config, it
     * is never meant to be used directly in a data retriever implementation.
     */
    public IParty getCurrentCustomer() {
        // Set on each retrieveData(IParty, List) call. It is null until the first one.
        return _customer;
    }

    /**
     * Gets the system date.
     * <p>
     * A property such as this should only be used for conditions or selectors
     * in either the formattable of param tag of the Activity Stream config, it
     * is never meant to be used directly in a data retriever implementation.
     */
    public Date getSystemDate() {
        return _transDateProvider.getDate();
    }

    /**
     * Invokes a property in the format "[propName (param type) | (param value)]*".
     * It is up to the user to ensure that the method name and it's parameters match
     * and the method is available on this object.
     * <p>
     * When evaluating parameters, it first tries to evaluate it as a formattable.
     * If so, then the data is extracted and used as the parameter value. If not, then
     * it tries to see if it's a IReflectionParameterCapable to generate a parameter
     * to use in the generation.
     * <p>
     * Otherwise, it is just treated as the plain value.
     */
    public Object invokeMethod(Object... args) {
        // args[0] is the method name and the rest are its arguments, so at least one element is
        // required. For example, ("foo", 3) looks up foo taking one Integer.
        Class<?>[] paramClasses_ = new Class[args.length - 1];
        Object[] params_ = new Object[args.length - 1];

        String methodName = args[0].toString();
        for (int i = 1; i < args.length; i++) {
            // Each value's runtime class is used as the parameter type, so every evaluated or
            // plain value must be non-null.
            if (args[i] instanceof EvaluatedFormattableConfig) {
                Object data = ((EvaluatedFormattableConfig) args[i]).getFormattable(this).getUnformattedData();
                paramClasses_[i - 1] = data.getClass();
                params_[i - 1] = data;
            } else if (args[i] instanceof IReflectionParameterCapable) {
                IReflectionParameterCapable<?> config = (IReflectionParameterCapable<?>) args[i];
                paramClasses_[i - 1] = config.getParamDataType();
                params_[i - 1] = config.getParamValue();
            } else {
                paramClasses_[i - 1] = args[i].getClass();
                params_[i - 1] = args[i];
            }
        }
        return ObjectUtils.invokeLastParameterizedMethodChain(methodName, this, paramClasses_, params_);
    }

    @Override
    public List<IActivityModel> retrieveData() {
        List<IActivityModel> data = new ArrayList<IActivityModel>();
        IActivityModel model = new DefaultActivityModel();

        // Populate the data
        model.setDate((Date) dateConfig_.getFormattable(this).getUnformattedData());
        model.setDataRenderingRule(rule_);
        model.setSource(sourceConfig_.getFormattable(this).getUnformattedData());
        model.setAlternativeSource(
            (altSourceConfig_ != null ? altSourceConfig_.getFormattable(this).getUnformattedData() : null));
        model.setIcon(icon_);


        // Check the visibility
        for (IVisibilityRule rule : visibilityRules_) {
            // Each rule is told which model it judges, through "targetObject", before it is
            // checked.
            if (rule instanceof IHasParameters) {
                ((IHasParameters) rule).setParameter("targetObject", model);
            }

            try {
                IAccessLevel level = rule.checkVisibility();
                // Every rule must grant. Any other level, or an exception, drops the model.
                if (!AccessLevel.GRANTED.equals(level)) {
                    return data; // Return an empty list if one visibility rule says NO
                }
            } catch (Exception ex) { // Return an empty list unless all rules accept this model
                return data;
            }
        }

        // Models without a date are dropped
        if (model.getDate() != null) {
            data.add(model);
        }
        return data;
    }

    @Override
    public List<IActivityModel> retrieveData(IParty argCustomer, List<CustomerTransHistoryResult> argTransHistory) {
        // Stored first so that formattables evaluated below through getCurrentCustomer see this
        // party.
        _customer = argCustomer;
        return retrieveData(); // the transaction history is ignored
    }

    @Override
    public void setParameter(String argName, Object argValue) {
        // Known keys are matched ignoring case. Everything else is stored under its lower-cased
        // name, so "DayMargin" and "daymargin" are the same entry.
        if ("Date".equalsIgnoreCase(argName)) {
            dateConfig_ = (IFormattableConfig) argValue;
        } else if ("Source".equalsIgnoreCase(argName)) {
            sourceConfig_ = (IFormattableConfig) argValue;
        } else if ("AltSource".equalsIgnoreCase(argName)) {
            altSourceConfig_ = (IFormattableConfig) argValue;
        } else if ("Icon".equalsIgnoreCase(argName)) {
            // An Icon value that is not an IconRefConfig is ignored, and the previous icon is
            // kept.
            if (argValue instanceof IconRefConfig) {
                icon_ = ((IconRefConfig) argValue).getIcon();
            }
        } else if ((IVisibilityRule.class.getName()).equalsIgnoreCase(argName)) {
            // Replaces the whole list instead of adding to it.
            visibilityRules_ = (List<IVisibilityRule>) argValue;
        } else if ("Rule".equalsIgnoreCase(argName)) {
            rule_ = argValue.toString();
        } else {
            parameters_.put(argName.toLowerCase(), argValue);
        }
    }

    /**
     * Moves a date into the current or next year and returns it if it lies within the number of days
     * defined by the "daymargin" parameter around {@link TransDateProvider#getDate()}.
     *
     * @param argData a formattable config or formattable yielding the date, such as a birthday
     * @return the date moved into next year or this year if within the margin, otherwise null
     */
    public Date toDateWithinMargin(Object argData) {
        Date inputDate = null;
        if (argData instanceof EvaluatedFormattableConfig) {
            inputDate = (Date) ((EvaluatedFormattableConfig) argData).getFormattable(this).getUnformattedData();
        } else if (argData instanceof EvaluatedFormattable) {
            inputDate = (Date) ((EvaluatedFormattable) argData).getUnformattedData();
        }
        if (inputDate == null) {
            return null;
        }
        // Requires a "daymargin" parameter whose formattable yields an Integer. For example, 7
        // gives a window of 7 × 86,400,000 ms on each side of the system date.
        long marginReminder = (Integer) ((IFormattableConfig) parameters_.get("daymargin")).getFormattable(this)
                .getUnformattedData();
        long margin = marginReminder * MILLIS_PER_DAY;
        // bounds around the system date
        long currentTimeMs = _transDateProvider.getDate().getTime();
        long lowMarginMs = currentTimeMs - margin;
        long highMarginMs = currentTimeMs + margin;

        // Uses the default time zone. The input's month, day and time of day are kept. Only the
        // year changes.
        Calendar cal = Calendar.getInstance();
        cal.setTime(inputDate);
        // the date in the current year
        cal.set(Calendar.YEAR, DateUtils.getYear(_transDateProvider.getDate()));
        long bdayThisYearMs = cal.getTimeInMillis();
        // the date in the next year
        cal.set(Calendar.YEAR, DateUtils.getYear(_transDateProvider.getDate()) + 1);
        long bdayNextYearMs = cal.getTimeInMillis();

        // in milliseconds
        if (bdayNextYearMs <= highMarginMs && bdayNextYearMs >= lowMarginMs) {
            return cal.getTime();
        }
        if (bdayThisYearMs <= highMarginMs && bdayThisYearMs >= lowMarginMs) {
            // cal holds next year at this point, so the year is set back before returning.
            cal.set(Calendar.YEAR, DateUtils.getYear(_transDateProvider.getDate()));
            return cal.getTime();
        }
        // Outside the window there is no date, so retrieveData drops the model.
        return null;
    }
}
