package dtv.xst.dao.xom;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of BalanceModifier.
 */
public class BalanceModifierId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public BalanceModifierId() {
        super("OrganizationId", Long.class, "OrderId", String.class, "DetailSequence", Integer.class, "DetailLineNumber", Integer.class, "Sequence", Integer.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public BalanceModifierId(String argObjectId) {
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

    /** @return the detailSequence */
    public Integer getDetailSequence() {
        return (Integer) getKeyValue(2);
    }

    /** @param argDetailSequence the detailSequence */
    public void setDetailSequence(int argDetailSequence) {
        setKeyValue(2, argDetailSequence);
    }

    /** @return the detailLineNumber */
    public Integer getDetailLineNumber() {
        return (Integer) getKeyValue(3);
    }

    /** @param argDetailLineNumber the detailLineNumber */
    public void setDetailLineNumber(int argDetailLineNumber) {
        setKeyValue(3, argDetailLineNumber);
    }

    /** @return the sequence */
    public Integer getSequence() {
        return (Integer) getKeyValue(4);
    }

    /** @param argSequence the sequence */
    public void setSequence(int argSequence) {
        setKeyValue(4, argSequence);
    }
}
