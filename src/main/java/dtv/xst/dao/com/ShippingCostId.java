package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

import java.math.BigDecimal;

/**
 * Object id (key) of ShippingCost.
 */
public class ShippingCostId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public ShippingCostId() {
        super("OrganizationId", Long.class,
                "BeginRange", BigDecimal.class,
                "EndRange", BigDecimal.class,
                "Category", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public ShippingCostId(String argObjectId) {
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

    /** @return the begin range */
    public BigDecimal getBeginRange() {
        return (BigDecimal) getKeyValue(1);
    }

    /** @param argBeginRange the begin range */
    public void setBeginRange(BigDecimal argBeginRange) {
        setKeyValue(1, argBeginRange);
    }

    /** @return the end range */
    public BigDecimal getEndRange() {
        return (BigDecimal) getKeyValue(2);
    }

    /** @param argEndRange the end range */
    public void setEndRange(BigDecimal argEndRange) {
        setKeyValue(2, argEndRange);
    }

    /** @return the category */
    public String getCategory() {
        return (String) getKeyValue(3);
    }

    /** @param argCategory the category */
    public void setCategory(String argCategory) {
        setKeyValue(3, argCategory);
    }
}
