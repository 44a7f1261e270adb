package dtv.xst.dao.xom;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of OrderDetail.
 */
public class OrderDetailId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public OrderDetailId() {
        super("OrganizationId", Long.class, "OrderId", String.class, "Sequence", Integer.class, "DetailLineNumber", Integer.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public OrderDetailId(String argObjectId) {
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

    /** @return the orderId */
    public String getOrderId() {
        return (String) getKeyValue(1);
    }

    /** @param argOrderId the orderId */
    public void setOrderId(String argOrderId) {
        setKeyValue(1, argOrderId);
    }

    /** @return the sequence */
    public Integer getSequence() {
        return (Integer) getKeyValue(2);
    }

    /** @param argSequence the sequence */
    public void setSequence(int argSequence) {
        setKeyValue(2, argSequence);
    }

    /** @return the detailLineNumber */
    public Integer getDetailLineNumber() {
        return (Integer) getKeyValue(3);
    }

    /** @param argDetailLineNumber the detailLineNumber */
    public void setDetailLineNumber(int argDetailLineNumber) {
        setKeyValue(3, argDetailLineNumber);
    }
}
