/*
 * Backs a payroll summary form for one party and one date range. The constructor stores the party,
 * dates and edit flag, registers the form fields by name and type, and calls refresh(). refresh()
 * loads the payroll header, employee data, post date and store label, then init() rebuilds the
 * total model, the detail model that shares it, and the payroll comment list. Actual, scheduled
 * and total hours, the timecard comments and the timecard details are read through a
 * TimecardMaintenanceModel supplied separately by setTimecardMaintenanceModel. Derived fields have
 * setters that throw or do nothing, so the form can bind them without writing values back.
 */
package dtv.pos.payroll.model;

import dtv.data2.access.DataFactory;
import dtv.data2.access.exception.PersistenceException;
import dtv.i18n.OutputContextType;
import dtv.pos.common.CommentListHelper;
import dtv.pos.common.CommentListModel;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.iframework.ILocationFactory;
import dtv.pos.payroll.PayrollHelper;
import dtv.pos.timeclock.timecard.model.TimecardDetailTableModel;
import dtv.pos.timeclock.timecard.model.TimecardMaintenanceModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.loc.IRetailLocation;
import dtv.xst.dao.thr.IPayrollHeader;
import dtv.xst.dao.thr.IPayrollNotes;
import dtv.xst.dao.thr.ITimecardEntryComment;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PayrollSummaryModel extends BasicEditModel {

  private static final Logger logger_ =
      LogManager.getLogger(PayrollSummaryModel.class);
  /**
   * Each constant names a form field registered in the constructor, and each name matches a
   * getX/setX pair below; for example "totalHoursDayOfWeek1" pairs with getTotalHoursDayOfWeek1
   * and setTotalHoursDayOfWeek1.
   */
  private static final String COMMENT_MODEL_FIELD = "payrollCommentModel";
  private static final String DEPARTMENT_FIELD = "department";
  private static final String DETAIL_MODEL_FIELD = "detailModel";
  private static final String EMPLOYEE_ID_FIELD = "employeeId";
  private static final String EMPLOYEE_NAME_FIELD = "employeeName";
  private static final String END_DATE_FIELD = "endDate";
  private static final String GIF_FILE_FIELD = "gifFile";
  private static final String POST_DATE_FIELD = "postDate";
  private static final String REVIEWED_DATE_FIELD = "reviewedDate";
  private static final String START_DATE_FIELD = "startDate";
  private static final String STORE_INFO_FIELD = "storeInfo";
  private static final String TIMECARD_DETAIL_MODEL_FIELD = "timecardDetailModel";
  private static final String TIMECARD_COMMENT_MODEL_FIELD = "timecardCommentModel";
  private static final String TOTAL_HOURS_FIELD = "totalHours";
  private static final String TOTAL_HOURS_DAY_OF_WEEK_1 = "totalHoursDayOfWeek1";
  private static final String TOTAL_HOURS_DAY_OF_WEEK_2 = "totalHoursDayOfWeek2";
  private static final String TOTAL_HOURS_DAY_OF_WEEK_3 = "totalHoursDayOfWeek3";
  private static final String TOTAL_HOURS_DAY_OF_WEEK_4 = "totalHoursDayOfWeek4";
  private static final String TOTAL_HOURS_DAY_OF_WEEK_5 = "totalHoursDayOfWeek5";
  private static final String TOTAL_HOURS_DAY_OF_WEEK_6 = "totalHoursDayOfWeek6";
  private static final String TOTAL_HOURS_DAY_OF_WEEK_7 = "totalHoursDayOfWeek7";
  private static final String TOTAL_HOURS_OF_WEEK = "totalHoursOfWeek";
  private static final String ACTUAL_HOURS_DAY_OF_WEEK_1 = "actualHoursDayOfWeek1";
  private static final String ACTUAL_HOURS_DAY_OF_WEEK_2 = "actualHoursDayOfWeek2";
  private static final String ACTUAL_HOURS_DAY_OF_WEEK_3 = "actualHoursDayOfWeek3";
  private static final String ACTUAL_HOURS_DAY_OF_WEEK_4 = "actualHoursDayOfWeek4";
  private static final String ACTUAL_HOURS_DAY_OF_WEEK_5 = "actualHoursDayOfWeek5";
  private static final String ACTUAL_HOURS_DAY_OF_WEEK_6 = "actualHoursDayOfWeek6";
  private static final String ACTUAL_HOURS_DAY_OF_WEEK_7 = "actualHoursDayOfWeek7";
  private static final String SCHEDULED_HOURS_DAY_OF_WEEK_1 = "scheduledHoursDayOfWeek1";
  private static final String SCHEDULED_HOURS_DAY_OF_WEEK_2 = "scheduledHoursDayOfWeek2";
  private static final String SCHEDULED_HOURS_DAY_OF_WEEK_3 = "scheduledHoursDayOfWeek3";
  private static final String SCHEDULED_HOURS_DAY_OF_WEEK_4 = "scheduledHoursDayOfWeek4";
  private static final String SCHEDULED_HOURS_DAY_OF_WEEK_5 = "scheduledHoursDayOfWeek5";
  private static final String SCHEDULED_HOURS_DAY_OF_WEEK_6 = "scheduledHoursDayOfWeek6";
  private static final String SCHEDULED_HOURS_DAY_OF_WEEK_7 = "scheduledHoursDayOfWeek7";
  public static final String SEE_COMMENT_FIELD = "seeComment";

  private String department_;
  /**
   * Rebuilt by init() on every refresh, together with totalModel_, so a reference taken before a
   * refresh still points at the old instance.
   */
  private PayrollDetailModel detailModel_;
  /**
   * Set by the constructor and by setEditMode; only setEditMode also makes the detail model
   * recompute which cells are editable.
   */
  private boolean editMode_;
  private IEmployee employee_;
  private String employeeId_;
  private String employeeName_;
  private Date endDate_;
  private String gifFile_;
  private IParty party_;
  /**
   * Replaced with a new, empty list model by init() and then filled by retrievePayrollComments.
   */
  private CommentListModel<IPayrollNotes> payrollCommentModel_;
  private Date postDate_;
  private Date startDate_;
  private String storeInfo_;
  /**
   * Neither the constructor nor refresh() assigns this. Every timecard-backed getter and
   * setTotalHours dereference it, so it must be set through setTimecardMaintenanceModel before the
   * form reads those fields.
   */
  private TimecardMaintenanceModel timecardModel_;
  /**
   * Holds the seven daily totals at indexes 0 to 6 and the week total at index 7, as written by
   * PayrollTotalModel.updateTotalHours.
   */
  private PayrollTotalModel totalModel_;
  /**
   * Header for the period end date, the party and this station's retail location; the reviewed
   * date is kept only here, not in a field of this class.
   */
  private IPayrollHeader payrollHeader_;

  @Inject
  private PayrollHelper _payrollHelper;

  @Inject
  private ILocationFactory _locationFactory;

  @Inject
  private CommentListHelper _commentListHelper;

  /**
   * refresh() runs only after all the addField calls, so by the time init() calls
   * initializeFieldState, every field named above is registered.
   */
  public PayrollSummaryModel(IParty argParty, Date argStartDate, Date argEndDate, boolean argEditMode) {
    super(FF.getTranslatable("_payrollsummarytitle"), FF.getTranslatable("_payrollsummarydescription"));
    party_ = argParty;
    startDate_ = argStartDate;
    endDate_ = argEndDate;
    editMode_ = argEditMode;

    addField(EMPLOYEE_ID_FIELD, String.class);
    addField(EMPLOYEE_NAME_FIELD, String.class);
    addField(DEPARTMENT_FIELD, String.class);
    addField(START_DATE_FIELD, Date.class);
    addField(END_DATE_FIELD, Date.class);
    addField(POST_DATE_FIELD, Date.class);
    addField(REVIEWED_DATE_FIELD, Date.class);
    addField(STORE_INFO_FIELD, String.class);
    addField(DETAIL_MODEL_FIELD, PayrollDetailModel.class);
    addField(TIMECARD_DETAIL_MODEL_FIELD, TimecardDetailTableModel.class);
    addField(TIMECARD_COMMENT_MODEL_FIELD, CommentListModel.class);
    addField(GIF_FILE_FIELD, String.class);
    addField(TOTAL_HOURS_FIELD, BigDecimal.class);
    addField(COMMENT_MODEL_FIELD, CommentListModel.class);
    addField(SEE_COMMENT_FIELD, String.class);
    // The per-day hour fields are typed Object to match the Object-returning getters that back
    // them.
    addField(TOTAL_HOURS_DAY_OF_WEEK_1, Object.class);
    addField(TOTAL_HOURS_DAY_OF_WEEK_2, Object.class);
    addField(TOTAL_HOURS_DAY_OF_WEEK_3, Object.class);
    addField(TOTAL_HOURS_DAY_OF_WEEK_4, Object.class);
    addField(TOTAL_HOURS_DAY_OF_WEEK_5, Object.class);
    addField(TOTAL_HOURS_DAY_OF_WEEK_6, Object.class);
    addField(TOTAL_HOURS_DAY_OF_WEEK_7, Object.class);
    addField(TOTAL_HOURS_OF_WEEK, Object.class);
    addField(ACTUAL_HOURS_DAY_OF_WEEK_1, Object.class);
    addField(ACTUAL_HOURS_DAY_OF_WEEK_2, Object.class);
    addField(ACTUAL_HOURS_DAY_OF_WEEK_3, Object.class);
    addField(ACTUAL_HOURS_DAY_OF_WEEK_4, Object.class);
    addField(ACTUAL_HOURS_DAY_OF_WEEK_5, Object.class);
    addField(ACTUAL_HOURS_DAY_OF_WEEK_6, Object.class);
    addField(ACTUAL_HOURS_DAY_OF_WEEK_7, Object.class);
    addField(SCHEDULED_HOURS_DAY_OF_WEEK_1, Object.class);
    addField(SCHEDULED_HOURS_DAY_OF_WEEK_2, Object.class);
    addField(SCHEDULED_HOURS_DAY_OF_WEEK_3, Object.class);
    addField(SCHEDULED_HOURS_DAY_OF_WEEK_4, Object.class);
    addField(SCHEDULED_HOURS_DAY_OF_WEEK_5, Object.class);
    addField(SCHEDULED_HOURS_DAY_OF_WEEK_6, Object.class);
    addField(SCHEDULED_HOURS_DAY_OF_WEEK_7, Object.class);

    refresh();
  }

  /**
   * @return the actual hours for day 1 of the displayed week
   */
  public Object getActualHoursDayOfWeek1() {
    // Day numbers map to zero-based indexes: day 1 reads index 0 of the timecard summary model,
    // and day 7 reads index 6.
    return timecardModel_.getSummaryModel().getHours(0);
  }

  /**
   * @return the actual hours for day 2 of the displayed week
   */
  public Object getActualHoursDayOfWeek2() {
    return timecardModel_.getSummaryModel().getHours(1);
  }

  /**
   * @return the actual hours for day 3 of the displayed week
   */
  public Object getActualHoursDayOfWeek3() {
    return timecardModel_.getSummaryModel().getHours(2);
  }

  /**
   * @return the actual hours for day 4 of the displayed week
   */
  public Object getActualHoursDayOfWeek4() {
    return timecardModel_.getSummaryModel().getHours(3);
  }

  /**
   * @return the actual hours for day 5 of the displayed week
   */
  public Object getActualHoursDayOfWeek5() {
    return timecardModel_.getSummaryModel().getHours(4);
  }

  /**
   * @return the actual hours for day 6 of the displayed week
   */
  public Object getActualHoursDayOfWeek6() {
    return timecardModel_.getSummaryModel().getHours(5);
  }

  /**
   * @return the actual hours for day 7 of the displayed week
   */
  public Object getActualHoursDayOfWeek7() {
    return timecardModel_.getSummaryModel().getHours(6);
  }

  /**
   * @return the payrollEmployee Department
   */
  public String getDepartment() {
    return department_;
  }

  /**
   * @return the detailModel
   */
  public PayrollDetailModel getDetailModel() {
    return detailModel_;
  }

  /**
   * @return the editMode
   */
  public boolean getEditMode() {
    return editMode_;
  }

  /**
   * Set by refresh() from a lookup on the party's employee id.
   */
  public IEmployee getEmployee() {
    return employee_;
  }

  /**
   * @return the payrollEmployee Id
   */
  public String getEmployeeId() {
    return employeeId_;
  }

  /**
   * @return the payrollEmployee name
   */
  public String getEmployeeName() {
    return employeeName_;
  }

  /**
   * @see dtv.pos.framework.form.BasicEditModel#getEndDate()
   */
  @Override
  public Date getEndDate() {
    return endDate_;
  }

  public String getGifFile() {
    return gifFile_;
  }

  public IParty getParty() {
    return party_;
  }

  /**
   * @return the payrollCommentModel
   */
  public CommentListModel<IPayrollNotes> getPayrollCommentModel() {
    return payrollCommentModel_;
  }

  /**
   * @return the postDate
   */
  public Date getPostDate() {
    return postDate_;
  }

  /**
   * @return the reviewedDate
   */
  public Date getReviewedDate() {
    // Read from the header loaded by refresh(), so a successful setReviewedDate shows here at
    // once.
    return payrollHeader_.getReviewedDate();
  }

  /**
   * @return the scheduled hours for day 1 of the displayed week
   */
  public Object getScheduledHoursDayOfWeek1() {
    // Uses the same zero-based day mapping as the actual-hours getters, but reads the timecard
    // schedule model instead.
    return timecardModel_.getScheduleModel().getHours(0);
  }

  /**
   * @return the scheduled hours for day 2 of the displayed week
   */
  public Object getScheduledHoursDayOfWeek2() {
    return timecardModel_.getScheduleModel().getHours(1);
  }

  /**
   * @return the scheduled hours for day 3 of the displayed week
   */
  public Object getScheduledHoursDayOfWeek3() {
    return timecardModel_.getScheduleModel().getHours(2);
  }

  /**
   * @return the scheduled hours for day 4 of the displayed week
   */
  public Object getScheduledHoursDayOfWeek4() {
    return timecardModel_.getScheduleModel().getHours(3);
  }

  /**
   * @return the scheduled hours for day 5 of the displayed week
   */
  public Object getScheduledHoursDayOfWeek5() {
    return timecardModel_.getScheduleModel().getHours(4);
  }

  /**
   * @return the scheduled hours for day 6 of the displayed week
   */
  public Object getScheduledHoursDayOfWeek6() {
    return timecardModel_.getScheduleModel().getHours(5);
  }

  /**
   * @return the scheduled hours for day 7 of the displayed week
   */
  public Object getScheduledHoursDayOfWeek7() {
    return timecardModel_.getScheduleModel().getHours(6);
  }

  public String getSeeComment() {
    // Returns the translated notice only when the timecard has at least one comment; a null or
    // empty comment list gives an empty string.
    if (timecardModel_.getComments() != null && !timecardModel_.getComments().isEmpty()) {
      return FF.getTranslatable("_timecardSeeComment").toString(OutputContextType.VIEW);
    } else {
      return "";
    }

  }

  /**
   * @see dtv.pos.framework.form.BasicEditModel#getStartDate()
   */
  @Override
  public Date getStartDate() {
    return startDate_;
  }

  /**
   * @return the storeInfo
   */
  public String getStoreInfo() {
    return storeInfo_;
  }

  /**
   * @return the timecardCommentModel
   */
  public CommentListModel<ITimecardEntryComment> getTimecardCommentModel() {
    // Passed straight through from the timecard model, so the value follows whichever
    // TimecardMaintenanceModel was set last.
    return timecardModel_.getCommentModel();
  }

  public TimecardDetailTableModel getTimecardDetailModel() {
    return timecardModel_.getDetailModel();
  }

  /**
   * @return the timecardMaintenanceModel
   */
  public TimecardMaintenanceModel getTimecardMaintenanceModel() {
    return timecardModel_;
  }

  public String getTotalHours() {
    // Both reads and writes of the total go through the timecard model; this class keeps no copy
    // of the value.
    return (timecardModel_.getTotalHours());
  }

  /**
   * @return the total hours for day 1 of the displayed week
   */
  public Object getTotalHoursDayOfWeek1() {
    // Indexes 0 to 6 hold the daily sums from PayrollTotalModel.updateTotalHours; until that
    // method is first called, these cells are null.
    return totalModel_.getHours(0);
  }

  /**
   * @return the total hours for day 2 of the displayed week
   */
  public Object getTotalHoursDayOfWeek2() {
    return totalModel_.getHours(1);
  }

  /**
   * @return the total hours for day 3 of the displayed week
   */
  public Object getTotalHoursDayOfWeek3() {
    return totalModel_.getHours(2);
  }

  /**
   * @return the total hours for day 4 of the displayed week
   */
  public Object getTotalHoursDayOfWeek4() {
    return totalModel_.getHours(3);
  }

  /**
   * @return the total hours for day 5 of the displayed week
   */
  public Object getTotalHoursDayOfWeek5() {
    return totalModel_.getHours(4);
  }

  /**
   * @return the total hours for day 6 of the displayed week
   */
  public Object getTotalHoursDayOfWeek6() {
    return totalModel_.getHours(5);
  }

  /**
   * @return the total hours for day 7 of the displayed week
   */
  public Object getTotalHoursDayOfWeek7() {
    return totalModel_.getHours(6);
  }

  /**
   * @return the Totalhours for the displayed week
   */
  public Object getTotalHoursOfWeek() {
    // Index 7 holds the week total, which is the sum of indexes 0 to 6; for example, daily totals
    // 8, 8, 0, 4, 8, 0, 0 give 28.
    return totalModel_.getHours(7);
  }

  /**
   * Reloads everything keyed by the party, the dates and the station's retail location, then
   * rebuilds the child models through init(). Call it after changing the party or the dates,
   * because those setters only store the new values.
   */
  public void refresh() {
    payrollHeader_ =
        _payrollHelper.retrieveOrCreatePayrollHeader(endDate_, party_.getPartyId(),
            _stationState.getRetailLocationId());
    // The employee is found by the party's employee id. The id field is then taken from the
    // employee record, while the display name comes from the party in "Last, First" form.
    employee_ = IEmployeeHelper.getEmployeeById(party_.getEmployeeId());
    employeeId_ = employee_.getEmployeeId();
    employeeName_ = party_.getLastName() + ", " + party_.getFirstName();
    department_ = employee_.getDepartmentId();
    _payrollHelper.getWeeklyPayroll(startDate_, endDate_, party_.getPartyId(),
        _stationState.getRetailLocationId());
    // The post date uses the whole start-to-end range, while the header and the comments use only
    // the end date.
    postDate_ =
        _payrollHelper
            .getPostedDate(party_.getPartyId(), startDate_, endDate_, _stationState.getRetailLocationId());
    IRetailLocation loc = _locationFactory.getStoreById(_stationState.getRetailLocationId());
    // The store label joins the location id and the store name; for example, location 101 named
    // Main gives "101 - Main".
    storeInfo_ = loc.getRetailLocationId() + " - " + loc.getStoreName();

    init();
  }

  /**
   * Relies on payrollCommentModel_ already existing, which init() ensures by creating it just
   * before this call; comments are keyed by party and period end date.
   */
  public void retrievePayrollComments() {
    List<IPayrollNotes> payrollComments =
        _payrollHelper.getPayrollComments(party_.getPartyId(), endDate_);
    payrollCommentModel_.setComments(payrollComments);

    // The same list instance handed to the comment model is passed here to map its parties to
    // employee ids.
    _commentListHelper.mapPartyToEmployeeId(payrollComments);

  }

  /**
   * Actual, scheduled and total hour fields are derived, so their setters reject every write with
   * UnsupportedOperationException instead of ignoring it.
   */
  public void setActualHoursDayOfWeek1(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setActualHoursDayOfWeek2(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setActualHoursDayOfWeek3(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setActualHoursDayOfWeek4(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setActualHoursDayOfWeek5(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setActualHoursDayOfWeek6(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setActualHoursDayOfWeek7(Object dummy) {
    throw new UnsupportedOperationException();
  }

  /**
   * @param dept the payrollEmployee Department
   */
  public void setDepartment(String dept) {
    department_ = dept;
  }

  /**
   * @param model the detailModel to set
   */
  public void setDetailModel(PayrollDetailModel model) {
    detailModel_ = model;
  }

  /**
   * @param editable the editMode to set
   */
  public void setEditMode(boolean editable) {
    // Stores the flag first, then has the detail model recompute editability. detailModel_ is
    // non-null once the constructor's refresh() has run, unless setDetailModel has since been
    // given null.
    editMode_ = editable;
    detailModel_.setEdibility();
  }

  public void setEmployee(IEmployee emp) {
    employee_ = emp;

  }

  /**
   * @param empId the payrollEmployee Id
   */
  public void setEmployeeId(String empId) {
    employeeId_ = empId;
  }

  /**
   * @param empName the payrollEmployee name
   */
  public void setEmployeeName(String empName) {
    employeeName_ = empName;
  }

  /**
   * Only stores the date; the header, post date and comments stay tied to the old date until
   * refresh() runs.
   */
  public void setEndDate(Date date) {
    endDate_ = date;
  }

  /**
   * @param file the gifFile to set
   */
  public void setGifFile(String file) {
    gifFile_ = file;
  }

  public void setParty(IParty argParty) {
    party_ = argParty;
  }

  public void setPayrollCommentModel(CommentListModel<IPayrollNotes> model) {
    payrollCommentModel_ = model;
  }

  public void setPostDate(Date date) {
    postDate_ = date;
  }

  /**
   * @param argDate the reviewedDate to set; the payroll header is persisted
   */
  public void setReviewedDate(Date argDate) {
    // Keeps the old date so that a failed persist can restore the in-memory header; the failure is
    // then logged and rethrown as an unchecked IllegalStateException.
    Date previousDate = payrollHeader_.getReviewedDate();
    payrollHeader_.setReviewedDate(argDate);
    try {
      DataFactory.makePersistent(payrollHeader_);
    } catch (PersistenceException ex) {
      payrollHeader_.setReviewedDate(previousDate);
      logger_.error("Error persisting new payroll header object: " + payrollHeader_, ex);
      throw new IllegalStateException("Error persisting payroll header reviewed date", ex);
    }
  }

  public void setScheduledHoursDayOfWeek1(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setScheduledHoursDayOfWeek2(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setScheduledHoursDayOfWeek3(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setScheduledHoursDayOfWeek4(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setScheduledHoursDayOfWeek5(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setScheduledHoursDayOfWeek6(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setScheduledHoursDayOfWeek7(Object dummy) {
    throw new UnsupportedOperationException();
  }

  /**
   * @param some ignored, it's a virtual Field
   */
  public void setSeeComment(String some) {
  }

  public void setStartDate(Date date) {
    startDate_ = date;
  }

  /**
   * @param ignored ignored, it's a virtual Field
   */
  public void setStoreInfo(String ignored) {
  }

  /**
   * @param model ignored, it's a virtual Field
   */
  public void setTimecardCommentModel(CommentListModel<ITimecardEntryComment> model) {
  }

  /**
   * @param ignored ignored, it's a virtual Field
   */
  public void setTimecardDetailModel(TimecardDetailTableModel ignored) {
  }

  /**
   * Supplies the model behind the actual, scheduled and total hour getters and the timecard
   * comment and detail fields; setting it does not trigger a refresh.
   */
  public void setTimecardMaintenanceModel(TimecardMaintenanceModel model) {
    timecardModel_ = model;
  }

  /**
   * Writes through to the timecard model, the only place this value is held.
   */
  public void setTotalHours(BigDecimal hours) {
    timecardModel_.setTotalHours(hours);
  }

  public void setTotalHoursDayOfWeek1(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setTotalHoursDayOfWeek2(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setTotalHoursDayOfWeek3(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setTotalHoursDayOfWeek4(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setTotalHoursDayOfWeek5(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setTotalHoursDayOfWeek6(Object dummy) {
    throw new UnsupportedOperationException();
  }

  public void setTotalHoursDayOfWeek7(Object dummy) {
    throw new UnsupportedOperationException();
  }

  /**
   * The week total at index 7 is derived as well, so it cannot be set either.
   */
  public void setTotalHoursOfWeek(Object dummy) {
    throw new UnsupportedOperationException();
  }

  /**
   * Order matters here. The total model is built before the detail model that takes it, and the
   * comment model exists before retrievePayrollComments fills it. initializeFieldState runs last,
   * after all values are loaded.
   */
  protected void init() {
    totalModel_ = new PayrollTotalModel(this);
    detailModel_ = new PayrollDetailModel(this, totalModel_);
    payrollCommentModel_ = new CommentListModel<IPayrollNotes>();
    retrievePayrollComments();
    initializeFieldState();
  }

}
