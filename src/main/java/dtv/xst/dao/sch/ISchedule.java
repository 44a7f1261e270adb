package dtv.xst.dao.sch;

import java.util.Date;

import dtv.data2.access.IDataModel;
import dtv.xst.dao.hrs.IWorkCodes;

/**
 * Data model schedule.
 */
public interface ISchedule
        extends IDataModel {

    /** @return the break duration */
    long getBreakDuration();

    /** @return the business date */
    Date getBusinessDate();

    /** @return the employee id */
    String getEmployeeId();

    /** @return the end time */
    Date getEndTime();

    /** @return the schedule duration */
    long getScheduleDuration();

    /** @return the start time */
    Date getStartTime();

    /** @return the void */
    boolean getVoid();

    /** @return the work code of the schedule (null when unset or unknown) */
    IWorkCodes getWorkCode();

    /** @param argBreakDuration the break duration */
    void setBreakDuration(long argBreakDuration);

    /** @param argEndTime the end time */
    void setEndTime(Date argEndTime);

    /** @param argScheduleDuration the schedule duration */
    void setScheduleDuration(long argScheduleDuration);

    /** @param argStartTime the start time */
    void setStartTime(Date argStartTime);

    /** @param argVoid the void */
    void setVoid(boolean argVoid);

    /** @param argWorkCode the work code */
    void setWorkCode(String argWorkCode);

    /**
     * Sets the work code from a work code record.
     * @param argWorkCode the work code, or null to clear it
     */
    void setWorkCode(IWorkCodes argWorkCode);
}
