/*
 * Models an employee record made of three kinds of data. Scalar columns such as ids, flags and
 * dates go through typed column accessors. Child lists of notes, passwords, stores and challenge
 * answers go through list names, and the party, primary group, operator party and work code go
 * through relation names. Every such name string must match what the persistence layer maps. Only
 * isTerminated adds logic of its own.
 */
package dtv.xst.dao.hrs.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.hrs.IEmployee;
import dtv.xst.dao.hrs.IEmployeeAnswers;
import dtv.xst.dao.hrs.IEmployeeNote;
import dtv.xst.dao.hrs.IEmployeePassword;
import dtv.xst.dao.hrs.IEmployeeStore;
import dtv.xst.dao.hrs.IWorkCodes;
import dtv.xst.dao.sec.IGroup;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IEmployee}.
 */
public class EmployeeModel extends AbstractDataModelImpl implements IEmployee {

    private static final long serialVersionUID = 1L;
    /**
     * Appends to the list named "EmployeeNotes", the same name getEmployeeNotes reads; a mismatch
     * would hide added notes from that getter.
     */
    public void addEmployeeNote(IEmployeeNote argEmployeeNote) { addToList("EmployeeNotes", argEmployeeNote, null); }
    public void addEmployeePassword(IEmployeePassword argEmployeePassword) { addToList("EmployeePasswords", argEmployeePassword, null); }
    public void addEmployeeStore(IEmployeeStore argEmployeeStore) { addToList("EmployeeStores", argEmployeeStore, null); }
    public boolean getClockInNotRequired() { return getBooleanValue("CLOCK_IN_NOT_REQUIRED"); }
    public String getDepartmentId() { return getString("DEPARTMENT_ID"); }
    public List<IEmployeeAnswers> getEmployeeAnswers() { return getList("EmployeeAnswers"); }
    public String getEmployeeId() { return getString("EMPLOYEE_ID"); }
    public List<IEmployeeNote> getEmployeeNotes() { return getList("EmployeeNotes"); }
    public List<IEmployeePassword> getEmployeePasswords() { return getList("EmployeePasswords"); }
    public List<IEmployeeStore> getEmployeeStores() { return getList("EmployeeStores"); }
    /**
     * Reads the same LOCKED_OUT column as isLockedOut below, so the two always agree.
     */
    public boolean getLockedOut() { return getBooleanValue("LOCKED_OUT"); }
    public String getLoginId() { return getString("LOGIN_ID"); }
    public boolean getOvertimeEligible() { return getBooleanValue("OVERTIME_ELIGIBLE"); }
    public IParty getParty() { return getRelated("Party"); }
    public long getPartyId() { return getLongValue("PARTY_ID"); }
    public boolean isClockedIn() { return getBooleanValue("CLOCKED_IN"); }
    public boolean isInactive() { return getBooleanValue("INACTIVE"); }
    public boolean isLockedOut() { return getBooleanValue("LOCKED_OUT"); }
    public void setAddDate(Date argAddDate) { setValue("ADD_DATE", argAddDate, null); }
    public void setClockInNotRequired(boolean argClockInNotRequired) { setValue("CLOCK_IN_NOT_REQUIRED", argClockInNotRequired, null); }
    public void setEmployeeId(String argEmployeeId) { setValue("EMPLOYEE_ID", argEmployeeId, null); }
    public void setEmployeeStatusCode(String argEmployeeStatusCode) { setValue("EMPLOYEE_STATUS_CODE", argEmployeeStatusCode, null); }
    /**
     * Replaces the whole store list, whereas addEmployeeStore appends a single entry to it.
     */
    public void setEmployeeStores(List<IEmployeeStore> argEmployeeStores) { setList("EmployeeStores", argEmployeeStores, null); }
    public void setGroupMembership(byte[] argGroupMembership) { setValue("GROUP_MEMBERSHIP", argGroupMembership, null); }
    public void setLockedOutTimestamp(Date argLockedOutTimestamp) { setValue("LOCKED_OUT_TIMESTAMP", argLockedOutTimestamp, null); }
    public void setOvertimeEligible(boolean argOvertimeEligible) { setValue("OVERTIME_ELIGIBLE", argOvertimeEligible, null); }
    public void setParty(IParty argParty) { setRelated("Party", argParty, null); }
    public void setPrimaryGroup(IGroup argPrimaryGroup) { setRelated("PrimaryGroup", argPrimaryGroup, null); }
    public void setTrainingStatusEnum(String argTrainingStatusEnum) { setValue("TRAINING_STATUS_ENUM", argTrainingStatusEnum, null); }
    /**
     * The operator id is the party id, so anything that changes PARTY_ID changes this value too.
     */
    public long getOperatorId() { return getPartyId(); }
    /**
     * Reads the "OperatorParty" relation, not "Party", so it need not return the same object as
     * getParty.
     */
    public IParty getOperatorParty() { return getRelated("OperatorParty"); }
    /**
     * The value is read raw through getColumn and cast, so a value of another type in this column
     * would throw ClassCastException.
     */
    public byte[] getGroupMembership() { return (byte[]) getColumn("GROUP_MEMBERSHIP"); }
    public IGroup getPrimaryGroup() { return getRelated("PrimaryGroup"); }
    public String getPreferredLocale() { return getString("PREFERRED_LOCALE"); }
    public IWorkCodes getWorkCode() { return getRelated("WorkCode"); }
    public void setWorkCode(IWorkCodes argWorkCode) { setRelated("WorkCode", argWorkCode, null); }
    public void setClockedIn(boolean argClockedIn) { setValue("CLOCKED_IN", argClockedIn, null); }

    // column: TERMINATION_DATE TIMESTAMP

    /** {@inheritDoc} Whether the employee's termination date is on or before the date. */
    public boolean isTerminated(Date argDate) {
        Date terminated = getDate("TERMINATION_DATE");
        // Returns false if either date is null. Otherwise it returns true when the termination is
        // not after the given date: a termination on day 5 gives true when checked on day 5 or day
        // 6, and false when checked on day 4.
        return terminated != null && argDate != null && !terminated.after(argDate);
    }
}
