package dtv.xst.dao.sch;

import java.util.Date;

import dtv.data2.access.IHasDataProperty;

/**
 * Data model employee time off.
 */
public interface IEmployeeTimeOff
        extends IHasDataProperty<IEmployeeTimeOffProperty> {

    /**
     * Adds a employee time off property.
     * @param argEmployeeTimeOffProperty the employee time off property
     */
    void addEmployeeTimeOffProperty(IEmployeeTimeOffProperty argEmployeeTimeOffProperty);

    /** @return the employee id */
    String getEmployeeId();

    /** @return the end time */
    Date getEndTime();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the start time */
    Date getStartTime();

    /** @return the time off seq */
    long getTimeOffSeq();

    /** @return the void */
    boolean getVoid();

    /** @param argEndTime the end time */
    void setEndTime(Date argEndTime);

    /** @param argReasonCode the reason code */
    void setReasonCode(String argReasonCode);

    /** @param argStartTime the start time */
    void setStartTime(Date argStartTime);

    /** @param argTypeCode the type code */
    void setTypeCode(String argTypeCode);

    /** @param argVoid the void */
    void setVoid(boolean argVoid);
}
