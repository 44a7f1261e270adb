package dtv.xst.dao.thr;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.hrs.IWorkCodes;

import java.util.Date;

/**
 * A timecard entry: one work period of an employee.
 */
public interface ITimecardEntry
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the retail location id. */
    long getRetailLocationId();

    /** Sets the retail location id. */
    void setRetailLocationId(long argRetailLocationId);

    /** Returns the party id. */
    long getPartyId();

    /** Sets the party id. */
    void setPartyId(long argPartyId);

    /** Returns the business date. */
    Date getBusinessDate();

    /** Sets the business date. */
    void setBusinessDate(Date argBusinessDate);

    /** Returns the workstation id. */
    long getWorkstationId();

    /** Sets the workstation id. */
    void setWorkstationId(long argWorkstationId);

    /** Returns the timecard entry id. */
    long getTimecardEntryId();

    /** Sets the timecard entry id. */
    void setTimecardEntryId(long argTimecardEntryId);

    /** Returns the employee id. */
    String getEmployeeId();

    /** Sets the employee id. */
    void setEmployeeId(String argEmployeeId);

    /** Returns the timecard date. */
    Date getTimecardDate();

    /** Sets the timecard date. */
    void setTimecardDate(Date argTimecardDate);

    /** Returns the clock in date time. */
    Date getClockInDateTime();

    /** Sets the clock in date time. */
    void setClockInDateTime(Date argClockInDateTime);

    /** Returns the clock out date time. */
    Date getClockOutDateTime();

    /** Sets the clock out date time. */
    void setClockOutDateTime(Date argClockOutDateTime);

    /** Returns the duration. */
    long getDuration();

    /** Sets the duration. */
    void setDuration(long argDuration);

    /** Returns the entry type. */
    String getEntryType();

    /** Sets the entry type. */
    void setEntryType(String argEntryType);

    /** Returns the edited by timecard main indicator. */
    String getEditedByTimecardMainIndicator();

    /** Sets the edited by timecard main indicator. */
    void setEditedByTimecardMainIndicator(String argEditedByTimecardMainIndicator);

    /** Returns the delete. */
    boolean getDelete();

    /** Sets the delete. */
    void setDelete(boolean argDelete);

    /** Returns the update flag. */
    boolean getUpdateFlag();

    /** Sets the update flag. */
    void setUpdateFlag(boolean argUpdateFlag);

    /** Returns the open record. */
    boolean getOpenRecord();

    /** Sets the open record. */
    void setOpenRecord(boolean argOpenRecord);

    /** Returns the posted flag. */
    boolean getPostedFlag();

    /** Sets the posted flag. */
    void setPostedFlag(boolean argPostedFlag);

    /** Returns the work code. */
    IWorkCodes getWorkCode();

    /** Sets the work code. */
    void setWorkCode(IWorkCodes argWorkCode);
}
