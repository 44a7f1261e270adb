package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of ShippingFee.
 */
public class ShippingFeeId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public ShippingFeeId() {
        super("OrganizationId", Long.class,
                "RuleName", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public ShippingFeeId(String argObjectId) {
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

    /** @return the rule name */
    public String getRuleName() {
        return (String) getKeyValue(1);
    }

    /** @param argRuleName the rule name */
    public void setRuleName(String argRuleName) {
        setKeyValue(1, argRuleName);
    }
}
