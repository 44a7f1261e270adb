package dtv.xst.dao.sch;

import java.util.Date;

import dtv.data2.access.IDataModel;

/**
 * Data model shift.
 */
public interface IShift
        extends IDataModel {

    /** @return the break duration */
    long getBreakDuration();

    /** @return the description */
    String getDescription();

    /** @return the end time */
    Date getEndTime();

    /** @return the name */
    String getName();

    /** @return the shift id */
    long getShiftId();

    /** @return the start time */
    Date getStartTime();

    /** @return the work code */
    String getWorkCode();

    /** @param argBreakDuration the break duration */
    void setBreakDuration(long argBreakDuration);

    /** @param argDescription the description */
    void setDescription(String argDescription);

    /** @param argEndTime the end time */
    void setEndTime(Date argEndTime);

    /** @param argName the name */
    void setName(String argName);

    /** @param argStartTime the start time */
    void setStartTime(Date argStartTime);

    /** @param argVoid the void */
    void setVoid(boolean argVoid);

    /** @param argWorkCode the work code */
    void setWorkCode(String argWorkCode);
}
