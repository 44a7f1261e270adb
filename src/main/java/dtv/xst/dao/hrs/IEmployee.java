package dtv.xst.dao.hrs;

import java.util.Date;
import java.util.List;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.crm.IParty;
import dtv.xst.dao.sec.IGroup;
import dtv.xst.daocommon.ISystemUser;

/**
 * An employee; also the user signed on to the register.
 */
public interface IEmployee
        extends IDataModel, ISystemUser {

    /**
     * Adds a employee note.
     * @param argEmployeeNote the employee note
     */
    void addEmployeeNote(IEmployeeNote argEmployeeNote);

    /**
     * Adds a employee password.
     * @param argEmployeePassword the employee password
     */
    void addEmployeePassword(IEmployeePassword argEmployeePassword);

    /**
     * Adds a employee store.
     * @param argEmployeeStore the employee store
     */
    void addEmployeeStore(IEmployeeStore argEmployeeStore);

    /** @return the clock in not required */
    boolean getClockInNotRequired();

    /** @return the department id */
    String getDepartmentId();

    /** @return the employee answers */
    List<IEmployeeAnswers> getEmployeeAnswers();

    /** @return the employee id */
    String getEmployeeId();

    /** @return the employee notes */
    List<IEmployeeNote> getEmployeeNotes();

    /** @return the employee passwords */
    List<IEmployeePassword> getEmployeePasswords();

    /** @return the employee stores */
    List<IEmployeeStore> getEmployeeStores();

    /** @return the locked out */
    boolean getLockedOut();

    /** @return the login id */
    String getLoginId();

    /** @return the overtime eligible */
    boolean getOvertimeEligible();

    /** @return the party */
    IParty getParty();

    /** @return the party id */
    long getPartyId();

    /** @return whether clocked in */
    boolean isClockedIn();

    /** @return whether inactive */
    boolean isInactive();

    /** @return whether locked out */
    boolean isLockedOut();

    /**
     * Tells whether the employee is terminated on a day.
     * @param argDate the day
     * @return whether the termination date is set and not after the day
     */
    boolean isTerminated(Date argDate);

    /** @param argAddDate the add date */
    void setAddDate(Date argAddDate);

    /** @param argClockInNotRequired the clock in not required */
    void setClockInNotRequired(boolean argClockInNotRequired);

    /** @param argEmployeeId the employee id */
    void setEmployeeId(String argEmployeeId);

    /** @param argEmployeeStatusCode the employee status code */
    void setEmployeeStatusCode(String argEmployeeStatusCode);

    /** @param argEmployeeStores the employee stores */
    void setEmployeeStores(List<IEmployeeStore> argEmployeeStores);

    /** @param argGroupMembership the group membership */
    void setGroupMembership(byte[] argGroupMembership);

    /** @param argLockedOutTimestamp the locked out timestamp */
    void setLockedOutTimestamp(Date argLockedOutTimestamp);

    /** @param argOvertimeEligible the overtime eligible */
    void setOvertimeEligible(boolean argOvertimeEligible);

    /** @param argParty the party */
    void setParty(IParty argParty);

    /** @param argPrimaryGroup the primary group */
    void setPrimaryGroup(IGroup argPrimaryGroup);

    /** @param argTrainingStatusEnum the training status enum */
    void setTrainingStatusEnum(String argTrainingStatusEnum);
}
