package dtv.pos.salesgoal;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.util.temp.InjectionHammer;
import dtv.xst.dao.sls.SalesGoalId;

import java.math.BigDecimal;
import java.util.Date;

import javax.inject.Inject;

/**
 * This class represents sales goal data.
 */
public class SalesGoalInfoResult extends AbstractQueryResult implements ISalesGoalInfo {

    private static final long serialVersionUID = 8675309L;
    private String salesGoalId_;
    private String description_;
    private Date effectiveDate_;
    private Date endDate_;
    private BigDecimal salesGoalValue_;
    private BigDecimal salesGoalToDate_;
    @Inject
    private TransDateProvider _transDateProvider;

    /**
     * Creates a new instance and forces processing of its injected fields.
     */
    public SalesGoalInfoResult() {
        // Injection is forced here so _transDateProvider is set however the instance is created.
        // The date checks below need it.
        InjectionHammer.forceAtInjectProcessing(this);
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getDescription()
     */
    @Override
    public String getDescription() {
        return description_;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getEffectiveDate()
     */
    @Override
    public Date getEffectiveDate() {
        return effectiveDate_;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getEndDate()
     */
    @Override
    public Date getEndDate() {
        return endDate_;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getGoalMetStatus()
     */
    @Override
    public Boolean getGoalMetStatus() {
        // The goal counts as met when the to-date amount is at or above the target, so 500 of 500
        // is met.
        return NumberUtils.isGreaterThanOrEqual(getSalesGoalToDate(), getSalesGoalValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IObjectId getObjectIdImpl() {
        // The object id carries only the sales goal id, so results with equal ids get equal object
        // ids.
        SalesGoalId id = new SalesGoalId();

        id.setSalesGoalId(getSalesGoalId());

        return id;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getSalesGoalId()
     */
    @Override
    public String getSalesGoalId() {
        return salesGoalId_;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getSalesGoalState()
     */
    @Override
    public SalesGoalStateEnum getSalesGoalState() {
        // Completed is tested before future, so a goal past its end date is completed whatever its
        // effective date. Active is whatever remains.
        if (isCompletedGoal()) {
            return SalesGoalStateEnum.COMPLETED;
        } else if (isFutureGoal()) {
            return SalesGoalStateEnum.FUTURE;
        } else {
            return SalesGoalStateEnum.ACTIVE;
        }

    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getSalesGoalToDate()
     */
    @Override
    public BigDecimal getSalesGoalToDate() {
        return salesGoalToDate_;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#getSalesGoalValue()
     */
    @Override
    public BigDecimal getSalesGoalValue() {
        return salesGoalValue_;
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#isActiveGoal()
     */
    @Override
    public Boolean isActiveGoal() {
        // A goal that is neither completed nor in the future can only be in one state, which is
        // Active.
        return !isCompletedGoal() && !isFutureGoal();

    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#isCompletedGoal()
     */
    @Override
    public Boolean isCompletedGoal() {
        // Adding today's clock time turns the transaction date into a moment within that business
        // day. For example, the 5th at 00:00 plus a system time of 14:30 gives the 5th at 14:30.
        Date currentDate = _transDateProvider.getDateTime();
        boolean useSystemDate = _transDateProvider.getUseSystemDate();
        if (!useSystemDate) {
            // if the system date is not used, add the current system time of day to the
            // transaction date
            currentDate = DateUtils.add(currentDate, DateUtils.clearDate(DateUtils.getNewDate()));
        }

        // The test is strictly after, so a goal is not completed at its exact end instant. The end
        // date must be set, because Date.after throws on null.
        return currentDate.after(getEndDate());
    }

    /*
     * (non-Javadoc)
     * @see dtv.pos.salesgoal.ISalesGoalInfo#isFutureGoal()
     */
    @Override
    public Boolean isFutureGoal() {
        Date currentDate = _transDateProvider.getDateTime();
        boolean useSystemDate = _transDateProvider.getUseSystemDate();
        if (!useSystemDate) {
            // if the system date is not used, add the current system time of day to the
            // transaction date
            currentDate = DateUtils.add(currentDate, DateUtils.clearDate(DateUtils.getNewDate()));
        }

        // The test is strictly before, so a goal is no longer future at its exact effective
        // instant. The effective date must be set.
        return currentDate.before(getEffectiveDate());
    }

    /**
     * Sets the description for the sales goal.
     * 
     * @param description The description value to set.
     */
    public void setDescription(String description) {
        this.description_ = description;
    }

    /**
     * Sets the effective date for the sales goal.
     * 
     * @param effectiveDate The effective date to set.
     */
    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate_ = effectiveDate;
    }

    /**
     * Sets the end date for the sales goal.
     * 
     * @param endDate The end date to set.
     */
    public void setEndDate(Date endDate) {
        this.endDate_ = endDate;
    }

    /**
     * Sets the sales goal id.
     * 
     * @param salesGoalId The sales goal id to set.
     */
    public void setSalesGoalId(String salesGoalId) {
        this.salesGoalId_ = salesGoalId;
    }

    /**
     * Sets the sales goal to date value.
     * 
     * @param salesGoalToDate The sales goal to date to set.
     */
    public void setSalesGoalToDate(BigDecimal salesGoalToDate) {
        this.salesGoalToDate_ = salesGoalToDate;
    }

    /**
     * Sets the sales goal value.
     * 
     * @param salesGoalValue The sales goal value to set.
     */
    public void setSalesGoalValue(BigDecimal salesGoalValue) {
        this.salesGoalValue_ = salesGoalValue;
    }
}
