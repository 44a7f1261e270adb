package dtv.xst.dao.sch;

import java.util.Date;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of Schedule.
 */
public class ScheduleId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ScheduleId() {
        super("OrganizationId", Long.class, "EmployeeId", String.class, "BusinessDate", Date.class, "ScheduleSeq", Long.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ScheduleId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organizationId */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organizationId */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the employeeId */
    public String getEmployeeId() {
        return (String) getKeyValue(1);
    }

    /** @param argEmployeeId the employeeId */
    public void setEmployeeId(String argEmployeeId) {
        setKeyValue(1, argEmployeeId);
    }

    /** @return the businessDate */
    public Date getBusinessDate() {
        return (Date) getKeyValue(2);
    }

    /** @param argBusinessDate the businessDate */
    public void setBusinessDate(Date argBusinessDate) {
        setKeyValue(2, argBusinessDate);
    }

    /** @return the scheduleSeq */
    public Long getScheduleSeq() {
        return (Long) getKeyValue(3);
    }

    /** @param argScheduleSeq the scheduleSeq */
    public void setScheduleSeq(long argScheduleSeq) {
        setKeyValue(3, argScheduleSeq);
    }
}
