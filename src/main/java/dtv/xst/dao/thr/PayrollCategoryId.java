package dtv.xst.dao.thr;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of PayrollCategory.
 */
public class PayrollCategoryId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public PayrollCategoryId() {
        super("OrganizationId", Long.class,
                "PayrollCategory", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public PayrollCategoryId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the payroll category */
    public String getPayrollCategory() {
        return (String) getKeyValue(1);
    }

    /** @param argPayrollCategory the payroll category */
    public void setPayrollCategory(String argPayrollCategory) {
        setKeyValue(1, argPayrollCategory);
    }
}
