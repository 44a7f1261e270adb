package dtv.xst.dao.cat;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of CustomerLoyaltyCard.
 */
public class CustomerLoyaltyCardId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public CustomerLoyaltyCardId() {
        super("OrganizationId", Long.class, "CardNumber", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public CustomerLoyaltyCardId(String argObjectId) {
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

    /** @return the cardNumber */
    public String getCardNumber() {
        return (String) getKeyValue(1);
    }

    /** @param argCardNumber the cardNumber */
    public void setCardNumber(String argCardNumber) {
        setKeyValue(1, argCardNumber);
    }
}
