package dtv.pos.scheduling.timeoff;

import dtv.pos.framework.form.BasicListEditModel;
import dtv.pos.scheduling.SchedulingHelper;
import dtv.util.DateRange;
import dtv.util.temp.InjectionHammer;
import dtv.xst.daocommon.ILineItemFilter;
import dtv.xst.daocommon.UnfilteredLineItemFilter;

import java.util.Date;

import javax.inject.Inject;

/**
 * Defines the data model for the time off maintenance form on the screen.
 */
public class TimeOffModel extends BasicListEditModel {

    public static final String BEGINDATE_FIELD = "beginDate";
    public static final String ENDDATE_FIELD = "endDate";

    /**
     * An unfiltered filter, so every loaded line is shown.
     */
    private final ILineItemFilter filter_ = new UnfilteredLineItemFilter();

    private Date beginDate_;
    private Date endDate_;
    /**
     * Held for the form. The model itself does not read it.
     */
    private DateRange[] ranges_;
    @Inject private SchedulingHelper _schedulingHelper;

    public TimeOffModel(DateRange argDateRange, DateRange[] argRanges) {
        super();
        // init() below uses _schedulingHelper, so injection has to happen in the constructor
        // before that call.
        InjectionHammer.forceAtInjectProcessing(this);
        // Extended to the end of its day so time off on the last day falls inside the query.
        endDate_ = argDateRange.toEndOfDay().getEndDate();
        beginDate_ = argDateRange.getStartDate();
        ranges_ = argRanges;

        addField(BEGINDATE_FIELD, Date.class);
        addField(ENDDATE_FIELD, Date.class);

        initializeFieldState();
        init();
    }

    /**
     * Get the begin date.
     * @return Date
     */
    public Date getBeginDate() {
        return beginDate_;
    }

    /**
     * Get the end date.
     * @return Date
     */
    public Date getEndDate() {
        return endDate_;
    }

    /** {@inheritDoc} */
    @Override
    public ILineItemFilter getLineItemFilter() {
        return filter_;
    }

    /**
     * Gets the selected date ranges.
     * @return DateRange[]
     */
    public DateRange[] getRanges() {
        return ranges_;
    }

    /**
     * Set the list of model with time off entries that fall with the begin date and end date
     * provided.
     */
    @Override
    public void init() {
        // Loads requests for the current begin and end dates. The setters do not reload, so call
        // this after changing them.
        getModel().setElements(_schedulingHelper.getTimeOffRequests(beginDate_, endDate_));
    }

    /**
     * Sets the begin date.
     * @param argBeginDate Date
     */
    public void setBeginDate(Date argBeginDate) {
        this.beginDate_ = argBeginDate;
    }

    /**
     * Sets the end date.
     * @param argEndDate Date
     */
    public void setEndDate(Date argEndDate) {
        this.endDate_ = argEndDate;
    }

    /**
     * Set the time off available ranges.
     * @param argRanges DateRange[]
     */
    public void setRanges(DateRange[] argRanges) {
        this.ranges_ = argRanges;
    }
}
