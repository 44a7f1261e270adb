package dtv.xst.dao.sch;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of EmployeeTimeOffProperty.
 */
public class EmployeeTimeOffPropertyId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public EmployeeTimeOffPropertyId() {
        super("OrganizationId", Long.class, "EmployeeId", String.class, "TimeOffSeq", Long.class, "PropertyCode", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public EmployeeTimeOffPropertyId(String argObjectId) {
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

    /** @return the timeOffSeq */
    public Long getTimeOffSeq() {
        return (Long) getKeyValue(2);
    }

    /** @param argTimeOffSeq the timeOffSeq */
    public void setTimeOffSeq(long argTimeOffSeq) {
        setKeyValue(2, argTimeOffSeq);
    }

    /** @return the propertyCode */
    public String getPropertyCode() {
        return (String) getKeyValue(3);
    }

    /** @param argPropertyCode the propertyCode */
    public void setPropertyCode(String argPropertyCode) {
        setKeyValue(3, argPropertyCode);
    }
}
