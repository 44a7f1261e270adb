package dtv.pos.timeclock.timecard.model;

import dtv.i18n.IFormattable;
import dtv.pos.employee.IEmployeeHelper;
import dtv.pos.framework.form.BasicEditModel;
import dtv.xst.dao.hrs.IEmployee;

import java.util.Date;
import java.util.List;

/**
 * Data related to Timecard Record History; It contains the Employee's name, id, current timecard
 * date, work code and clock in/out time along with all the modified records
 *
 */
public class TimecardHistoryModel extends BasicEditModel {

    /**
     * These keys must match the names registered with addField and used by the bound form.
     */
    public static final String CURRENT_DATE_FIELD = "currentDate";
    public static final String CUSTOMER_NAME_FIELD = "partyName";
    public static final String CUSTOMER_ID_FIELD = "partyId";
    public static final String CLOCKIN_TIME_FIELD = "clockInTime";
    public static final String CLOCKOUT_TIME_FIELD = "clockOutTime";
    public static final String WORKCODE_FIELD = "workCode";
    public static final String HISTORY_FIELD = "listModel";
    public static final String EMPLOYEEID_FIELD = "employeeId";

    private Date currentDate_;
    private String partyName_;
    private long partyId_;
    private Date clockInTime_;
    private Date clockOutTime_;
    private String workCode_;
    private String employeeId_;
    /**
     * Created up front so setModifiedRecords works before any setListModel call.
     */
    private TimecardRecordHistoryListModel listModel_ = new TimecardRecordHistoryListModel();

    public TimecardHistoryModel() {
        this(FF.getTranslatable("_timecardRecordHistoryName"),
                FF.getTranslatable("_timecardRecordHistoryDescription"));
    }

    public TimecardHistoryModel(IFormattable argModelName,
                                IFormattable argModelDescription) {
        super(argModelName, argModelDescription);

        this.addField(CURRENT_DATE_FIELD, Date.class);
        this.addField(CUSTOMER_NAME_FIELD, String.class);
        // The party ID is registered as a primitive long, matching the partyId_ field.
        this.addField(CUSTOMER_ID_FIELD, long.class);
        this.addField(CLOCKIN_TIME_FIELD, Date.class);
        this.addField(CLOCKOUT_TIME_FIELD, Date.class);
        this.addField(WORKCODE_FIELD, String.class);
        this.addField(HISTORY_FIELD, TimecardRecordHistoryListModel.class);
        this.addField(EMPLOYEEID_FIELD, String.class);

        // Runs after every field is registered.
        initializeFieldState();
    }

    /**
     * @return the clockInTime
     */
    public Date getClockInTime() {
        return clockInTime_;
    }

    /**
     * @return the clockOutTime
     */
    public Date getClockOutTime() {
        return clockOutTime_;
    }

    /**
     * @return the currentDate
     */
    public Date getCurrentDate() {
        return currentDate_;
    }

    /**
     * @return the employeeId
     */
    public String getEmployeeId() {
        return employeeId_;
    }

    @Override
    public String getFocusRequestFieldKey() {
        // Focus goes to the history list.
        return HISTORY_FIELD;
    }

    /**
     * @return the listModel
     */
    public TimecardRecordHistoryListModel getListModel() {
        return listModel_;
    }

    /**
     * @return the partyId
     */
    public long getPartyId() {
        return partyId_;
    }

    /**
     * @return the partyName
     */
    public String getPartyName() {
        return partyName_;
    }

    /**
     * @return the workCode
     */
    public String getWorkCode() {
        return workCode_;
    }

    /**
     * @param inTime the clockInTime to set
     */
    public void setClockInTime(Date inTime) {
        clockInTime_ = inTime;
    }

    /**
     * @param outTime the clockOutTime to set
     */
    public void setClockOutTime(Date outTime) {
        clockOutTime_ = outTime;
    }

    /**
     * @param date the currentDate to set
     */
    public void setCurrentDate(Date date) {
        currentDate_ = date;
    }

    /**
     * @param empId the employeeId to set
     */
    public void setEmployeeId(String empId) {
        employeeId_ = empId;
    }

    /**
     * @param model the listModel to set
     */
    public void setListModel(TimecardRecordHistoryListModel model) {
        // Later setModifiedRecords calls fill whichever list model was set most recently.
        listModel_ = model;
    }

    public void setModifiedRecords(List<?> records) {
        listModel_.setRecords(records);
    }

    /**
     * @param custId the partyId to set
     */
    public void setPartyId(long custId) {
        // The party must belong to an employee, because the employee lookup result is read without
        // a null check. Any employee ID set earlier is overwritten, so set the party ID before
        // setEmployeeId if both are set.
        partyId_ = custId;
        IEmployee employee = IEmployeeHelper.getEmployeeByPartyId(partyId_);
        setEmployeeId(employee.getEmployeeId());
    }

    /**
     * @param custName the partyName to set
     */
    public void setPartyName(String custName) {
        partyName_ = custName;
    }

    /**
     * @param wkCode the workCode to set
     */
    public void setWorkCode(String wkCode) {
        workCode_ = wkCode;
    }

}
