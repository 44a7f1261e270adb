package dtv.xst.dao.inv;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of FiscalYear.
 */
public class FiscalYearId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public FiscalYearId() {
        super("OrganizationId", Long.class, "FiscalYear", Integer.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public FiscalYearId(String argObjectId) {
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

    /** @return the fiscalYear */
    public Integer getFiscalYear() {
        return (Integer) getKeyValue(1);
    }

    /** @param argFiscalYear the fiscalYear */
    public void setFiscalYear(int argFiscalYear) {
        setKeyValue(1, argFiscalYear);
    }
}
