package dtv.xst.dao.dsc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of Discount.
 */
public class DiscountId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public DiscountId() {
        super("OrganizationId", Long.class,
                "DiscountCode", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public DiscountId(String argObjectId) {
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

    /** @return the discount code */
    public String getDiscountCode() {
        return (String) getKeyValue(1);
    }

    /** @param argDiscountCode the discount code */
    public void setDiscountCode(String argDiscountCode) {
        setKeyValue(1, argDiscountCode);
    }
}
