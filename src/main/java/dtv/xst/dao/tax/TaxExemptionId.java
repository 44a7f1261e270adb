package dtv.xst.dao.tax;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of TaxExemption.
 */
public class TaxExemptionId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public TaxExemptionId() {
        super("OrganizationId", Long.class,
                "TaxExemptionId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public TaxExemptionId(String argObjectId) {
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

    /** @return the tax exemption id */
    public String getTaxExemptionId() {
        return (String) getKeyValue(1);
    }

    /** @param argTaxExemptionId the tax exemption id */
    public void setTaxExemptionId(String argTaxExemptionId) {
        setKeyValue(1, argTaxExemptionId);
    }
}
