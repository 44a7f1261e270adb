package dtv.pos.salesgoal;

import dtv.i18n.FormatterFactory;
import dtv.i18n.OutputContextType;
import dtv.util.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;

/**
 * Wrapper class used for display purposes only. This class will format the sales goal data before
 * being sent to the form, allowing the form itself to just display the data without additional
 * manipulation. This wrapper should only be used for display purposes.
 */
public class SalesGoalInfoResultWrapper implements ISalesGoalInfo {

    private static final int PCT_DECIMAL_PLACES = 1;
    /**
     * Returned in place of formatted values for future goals.
     */
    private static final String NOT_APPLICABLE = "_na";
    /**
     * Every ISalesGoalInfo method forwards unchanged. Only the two Str methods add formatting.
     */
    private ISalesGoalInfo _delegate;

    /**
     * Creates a new instance of this wrapper class.
     * 
     * @param result The underlying sales goal information.
     */
    public SalesGoalInfoResultWrapper(ISalesGoalInfo result) {
        _delegate = result;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getDescription()
     */
    @Override
    public String getDescription() {
        return _delegate.getDescription();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getEffectiveDate()
     */
    @Override
    public Date getEffectiveDate() {
        return _delegate.getEffectiveDate();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getEndDate()
     */
    @Override
    public Date getEndDate() {
        return _delegate.getEndDate();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getGoalMetStatus()
     */
    @Override
    public Boolean getGoalMetStatus() {
        return _delegate.getGoalMetStatus();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getSalesGoalId()
     */
    @Override
    public String getSalesGoalId() {
        return _delegate.getSalesGoalId();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getSalesGoalState()
     */
    @Override
    public SalesGoalStateEnum getSalesGoalState() {
        return _delegate.getSalesGoalState();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getSalesGoalToDate()
     */
    @Override
    public BigDecimal getSalesGoalToDate() {
        return _delegate.getSalesGoalToDate();
    }

    /**
     * Returns the sales goal to date percentage (where 100% is when the goal has been met)
     * formatted as a localized percentage text value.
     * 
     * @return The formatted sales goal to date percentage.
     */
    public String getSalesGoalToDatePercentStr() {
        // Future goals return the marker before any division happens. For other goals the target
        // must be nonzero, or the division throws ArithmeticException.
        if (_delegate.isFutureGoal()) {
            return NOT_APPLICABLE;
        } else {
            BigDecimal toDate = _delegate.getSalesGoalToDate();
            BigDecimal target = _delegate.getSalesGoalValue();
            // In order to get 100% to be returned when we have a perfect match, we need to divide
            // our two values down to three decimal places and round down to the nearest thousandth
            BigDecimal result = toDate.divide(target, 3, RoundingMode.DOWN);
            // Rounding again at the same scale and mode leaves the quotient unchanged, so 0.999
            // stays 0.999.
            BigDecimal roundedResult = NumberUtils.roundFractional(result, 3, RoundingMode.DOWN);

            String pctFormattedResult =
                    FormatterFactory.getInstance().getPercentFormatter().format(roundedResult,
                            OutputContextType.VIEW);
            return pctFormattedResult;
        }
    }

    /**
     * Returns the sales goal to date formatted as localized currency text value.
     * 
     * @return The formatted sales goal to date.
     */
    public String getSalesGoalToDateStr() {
        // Future goals show the marker instead of a currency amount.
        if (_delegate.isFutureGoal()) {
            return NOT_APPLICABLE;
        } else {
            return FormatterFactory.getInstance().getMoneyFormatter()
                    .format(_delegate.getSalesGoalToDate(), OutputContextType.VIEW);
        }
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getSalesGoalValue()
     */
    @Override
    public BigDecimal getSalesGoalValue() {
        return _delegate.getSalesGoalValue();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#isActiveGoal()
     */
    @Override
    public Boolean isActiveGoal() {
        return _delegate.isActiveGoal();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#isCompletedGoal()
     */
    @Override
    public Boolean isCompletedGoal() {
        return _delegate.isCompletedGoal();
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#isFutureGoal()
     */
    @Override
    public Boolean isFutureGoal() {
        return _delegate.isFutureGoal();
    }

}
