package dtv.xst.dao.tax;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of TaxGroupRule.
 */
public class TaxGroupRuleId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public TaxGroupRuleId() {
        super("OrganizationId", Long.class,
                "TaxGroupId", String.class,
                "TaxLocationId", String.class,
                "TaxRuleSequence", Integer.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public TaxGroupRuleId(String argObjectId) {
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

    /** @return the tax group id */
    public String getTaxGroupId() {
        return (String) getKeyValue(1);
    }

    /** @param argTaxGroupId the tax group id */
    public void setTaxGroupId(String argTaxGroupId) {
        setKeyValue(1, argTaxGroupId);
    }

    /** @return the tax location id */
    public String getTaxLocationId() {
        return (String) getKeyValue(2);
    }

    /** @param argTaxLocationId the tax location id */
    public void setTaxLocationId(String argTaxLocationId) {
        setKeyValue(2, argTaxLocationId);
    }

    /** @return the tax rule sequence */
    public Integer getTaxRuleSequence() {
        return (Integer) getKeyValue(3);
    }

    /** @param argTaxRuleSequence the tax rule sequence */
    public void setTaxRuleSequence(int argTaxRuleSequence) {
        setKeyValue(3, argTaxRuleSequence);
    }
}
