package dtv.xst.dao.cwo;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of WorkOrderPriceCode.
 */
public class WorkOrderPriceCodeId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public WorkOrderPriceCodeId() {
        super("OrganizationId", Long.class, "PriceCode", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public WorkOrderPriceCodeId(String argObjectId) {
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

    /** @return the priceCode */
    public String getPriceCode() {
        return (String) getKeyValue(1);
    }

    /** @param argPriceCode the priceCode */
    public void setPriceCode(String argPriceCode) {
        setKeyValue(1, argPriceCode);
    }
}
