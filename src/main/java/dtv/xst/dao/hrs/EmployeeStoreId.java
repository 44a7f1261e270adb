package dtv.xst.dao.hrs;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of EmployeeStore.
 */
public class EmployeeStoreId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public EmployeeStoreId() {
        super("OrganizationId", Long.class, "EmployeeId", String.class, "RetailLocationId", Long.class, "EmployeeStoreSequence", Integer.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public EmployeeStoreId(String argObjectId) {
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

    /** @return the retailLocationId */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(2);
    }

    /** @param argRetailLocationId the retailLocationId */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(2, argRetailLocationId);
    }

    /** @return the employeeStoreSequence */
    public Integer getEmployeeStoreSequence() {
        return (Integer) getKeyValue(3);
    }

    /** @param argEmployeeStoreSequence the employeeStoreSequence */
    public void setEmployeeStoreSequence(int argEmployeeStoreSequence) {
        setKeyValue(3, argEmployeeStoreSequence);
    }
}
