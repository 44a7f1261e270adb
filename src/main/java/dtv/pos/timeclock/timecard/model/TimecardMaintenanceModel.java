package dtv.pos.timeclock.timecard.model;

import dtv.i18n.OutputContextType;
import dtv.pos.common.CommentListModel;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.timeclock.TimeclockHelper;
import dtv.util.DateRange;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.thr.ITimecardEntryComment;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Base model for Timecard Maintenance screen. It holds the summary model (shows weekly summary),
 * detail model (shows daily details), and schedule model (shows scheduled time).
 */
public class TimecardMaintenanceModel extends BasicEditModel {
    /**
     * Each name is registered with addField in the constructor, so a rename has to be made in both
     * places.
     */
    public static final String BEGINDATE_FIELD = "beginDate";
    public static final String ENDDATE_FIELD = "endDate";
    public static final String EMPNAME_FIELD = "employeeName";
    public static final String EMPID_FIELD = "employeeId";
    public static final String TOTAL_HOURS_FIELD = "totalHours";
    public static final String TIMECARD_SUMMARY_FIELD = "summaryModel";
    public static final String TIMECARD_DETAIL_FIELD = "detailModel";
    public static final String TIMECARD_SCHEDULE_FIELD = "scheduleModel";
    public static final String SEE_COMMENT_FIELD = "seeComment";
    public static final String TIMECARD_COMMENT_FIELD = "commentModel";

    @Inject private TimeclockHelper _tcHelper;
    private Date beginDate_;
    private Date endDate_;
    private IParty party_;
    private String employeeName_;
    private String employeeId_;
    private BigDecimal totalHours_;
    private List<ITimecardEntryComment> comments_;
    private TimecardSummaryTableModel summaryModel_;
    private TimecardDetailTableModel detailModel_;
    private TimecardScheduledHrsTableModel scheduleModel_;
    private CommentListModel<ITimecardEntryComment> commentModel_;
    /**
     * When true, init keeps the comments_ already held instead of fetching them through the
     * helper.
     */
    private boolean notRetrieveTimecardEntries_ = false;

    /**
     * Creates a model with the given weekly date range and employee.
     *
     * @param dateRange
     *            the weekly date range
     * @param party
     *            the Employee party for which the timecard data will be modeled
     */
    public TimecardMaintenanceModel(DateRange dateRange, IParty party) {
        this(dateRange, party, false);
    }

    /**
     * Creates a model with the given weekly date range and employee.
     *
     * @param dateRange
     *            the weekly date range
     * @param party
     *            the Employee party for which the timecard data will be modeled
     * @param argFromPayroll
     *            true to skip retrieving the timecard comments on initialization
     */
    public TimecardMaintenanceModel(DateRange dateRange, IParty party,
            boolean argFromPayroll) {
        // Dates and party are assigned before init() because init and the table models it builds
        // read them.
        super(FF.getTranslatable("_timecardSummaryDescription"),
                FF.getTranslatable("_timecardSummaryTitle"));
        // Must be set before init(), which checks it to decide whether comments are fetched.
        notRetrieveTimecardEntries_ = argFromPayroll;
        endDate_ = dateRange.getEndDate();
        beginDate_ = dateRange.getStartDate();
        party_ = party;
        addField(BEGINDATE_FIELD, Date.class);
        addField(ENDDATE_FIELD, Date.class);
        addField(EMPNAME_FIELD, String.class);
        addField(EMPID_FIELD, String.class);
        addField(TOTAL_HOURS_FIELD, BigDecimal.class);
        addField(TIMECARD_SUMMARY_FIELD, TimecardSummaryTableModel.class);
        addField(TIMECARD_DETAIL_FIELD, TimecardDetailTableModel.class);
        addField(TIMECARD_SCHEDULE_FIELD, TimecardScheduledHrsTableModel.class);
        addField(SEE_COMMENT_FIELD, String.class);
        addField(TIMECARD_COMMENT_FIELD, CommentListModel.class);

        // init runs after every addField call, so all fields exist when initializeFieldState runs.
        init();
    }

    /**
     * Get the BeginDate of the Timecard week
     *
     * @return Date
     *         the begin date of the Timecard
     */
    public Date getBeginDate() {
        return beginDate_;
    }

    /**
     * @return commentModel_
     */
    public CommentListModel<ITimecardEntryComment> getCommentModel() {
        return commentModel_;
    }

    /**
     * Get the timecard comments
     *
     * @return List of comments
     */
    public List<ITimecardEntryComment> getComments() {
        return comments_;
    }

    /**
     * Get the detail table model
     *
     * @return TimecardDetailTableModel
     *         the model object that shows the daily view hours
     */
    public TimecardDetailTableModel getDetailModel() {
        return detailModel_;
    }

    /**
     * Get the employeeId
     *
     * @return String
     */
    public String getEmployeeId() {
        return employeeId_;
    }

    /**
     * Get the employeeName
     *
     * @return String
     */
    public String getEmployeeName() {
        return employeeName_;
    }

    /**
     * Get the EndDate of the Timecard week
     *
     * @return Date
     *         the end date of the Timecard
     */
    @Override
    public Date getEndDate() {
        return endDate_;
    }

    /**
     * Get the employee
     *
     * @return Party
     */
    public IParty getParty() {
        return party_;
    }

    /**
     * @return TimecardScheduledHrsTableModel
     *         the model object that shows the scheduled time entries
     */
    public TimecardScheduledHrsTableModel getScheduleModel() {
        return scheduleModel_;
    }

    /**
     * Label that appears on the timecard summary screen
     *
     * @return String
     *         the translated see-comment label if there are comments, otherwise an empty string
     */
    public String getSeeComment() {
        // Null and empty comment lists both give an empty label.
        if (comments_ != null && !comments_.isEmpty()) {
            return FF.getTranslatable("_timecardSeeComment").toString(OutputContextType.VIEW);
        }
        return "";
    }

    /**
     * Get the summary table model
     *
     * @return TimecardSummaryTableModel
     *         the model object that shows the weekly summary view
     */
    public TimecardSummaryTableModel getSummaryModel() {
        return summaryModel_;
    }

    /**
     * Get the totalHours for the week
     *
     * @return String
     */
    public String getTotalHours() {
        // totalHours_ is filled by TimecardSummaryTableModel.updateWeekDayHours and must be set
        // before this is called; toPlainString keeps values like 1E+2 printed as 100.
        return totalHours_.toPlainString();
    }

    /**
     * @return notRetrieveTimecardEntries mode
     */
    public boolean isNotRetrieveTimecardEntriesMode() {
        return notRetrieveTimecardEntries_;
    }

    /**
     * Retrieves and sets timecard data for the model and all its dependent model objects
     */
    public void retrieveData() {
        // The skip flag is cleared first so init fetches comments again; all table and comment
        // models are rebuilt and earlier instances are replaced.
        setNotRetrieveTimecardEntriesMode(false);
        init();
    }

    /**
     * Set the BeginDate of the Timecard
     *
     * @param date
     */
    public void setBeginDate(Date date) {
        beginDate_ = date;
    }

    /**
     * Set the commentModel
     *
     * @param model
     */
    public void setCommentModel(CommentListModel<ITimecardEntryComment> model) {
        commentModel_ = model;
    }

    /**
     * Set the timecard's comments that are related to this week
     *
     * @param argComments List of comment
     */
    public void setComments(List<ITimecardEntryComment> argComments) {
        comments_ = argComments;
    }

    /**
     * Set the detail table model
     *
     * @param model
     */
    public void setDetailModel(TimecardDetailTableModel model) {
        detailModel_ = model;
    }

    /**
     * Set the employeeId
     *
     * @param empId
     */
    public void setEmployeeId(String empId) {
        employeeId_ = empId;
    }

    /**
     * Set the employeeName
     *
     * @param empName
     */
    public void setEmployeeName(String empName) {
        employeeName_ = empName;
    }

    /**
     * Set the EndDate of the Timecard
     *
     * @param date
     */
    public void setEndDate(Date date) {
        endDate_ = date;
    }

    /**
     * @param argBoolean mode to set
     */
    public void setNotRetrieveTimecardEntriesMode(boolean argBoolean) {
        notRetrieveTimecardEntries_ = argBoolean;
    }

    /**
     * Set the employee for whom the timecard is being modeled
     *
     * @param argParty
     */
    public void setParty(IParty argParty) {
        party_ = argParty;
    }

    /**
     * Set the schedule table model
     *
     * @param model
     */
    public void setScheduleModel(TimecardScheduledHrsTableModel model) {
        scheduleModel_ = model;
    }

    /**
     * Does nothing; the see-comment label is derived from the comments.
     */
    public void setSeeComment(String comment) {
    }

    /**
     * Set the summary table model
     *
     * @param model
     */
    public void setSummaryModel(TimecardSummaryTableModel model) {
        summaryModel_ = model;
    }

    /**
     * Set the totalHours for the week
     *
     * @param hrs
     */
    public void setTotalHours(BigDecimal hrs) {
        totalHours_ = hrs;
    }

    /**
     * Assigns the objects for the three timecard tables
     */
    protected void init() {
        // With no end date nothing is built and the models keep their earlier values (null on
        // first use), but field state is still initialized.
        if (endDate_ != null) {
            summaryModel_ = new TimecardSummaryTableModel(this);
            // The summary model is created first because the detail model is given it to report
            // day changes into.
            detailModel_ = new TimecardDetailTableModel(this, summaryModel_);
            // Reads the party and begin and end dates from this model in its constructor, so those
            // must already be set.
            scheduleModel_ = new TimecardScheduledHrsTableModel(this);
            employeeId_ = party_.getEmployeeId();
            // Builds "Last, First"; a null last name drops the comma, and a null first name leaves
            // "Last, ".
            employeeName_ = ((party_.getLastName() == null) ? "" : party_.getLastName() + ", ")
                    + ((party_.getFirstName() == null) ? "" : party_.getFirstName());
            // In skip mode comments_ stays as last set through setComments, possibly null.
            if (!isNotRetrieveTimecardEntriesMode()) {
                comments_ = _tcHelper
                        .getTimecardComments(endDate_, party_.getPartyId(),
                                _stationState.getRetailLocationId());
            }
            // The comment model is recreated on every init, even when comments were not refetched.
            commentModel_ = new CommentListModel<ITimecardEntryComment>();
            commentModel_.setComments(comments_);
        }
        initializeFieldState();
    }
}
