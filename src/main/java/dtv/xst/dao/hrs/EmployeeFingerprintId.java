package dtv.xst.dao.hrs;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of EmployeeFingerprint.
 */
public class EmployeeFingerprintId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public EmployeeFingerprintId() {
        super("OrganizationId", Long.class, "EmployeeId", String.class, "Sequence", Integer.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public EmployeeFingerprintId(String argObjectId) {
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

    /** @return the sequence */
    public Integer getSequence() {
        return (Integer) getKeyValue(2);
    }

    /** @param argSequence the sequence */
    public void setSequence(int argSequence) {
        setKeyValue(2, argSequence);
    }
}
