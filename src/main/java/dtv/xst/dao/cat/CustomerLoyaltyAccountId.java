package dtv.xst.dao.cat;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of CustomerLoyaltyAccount.
 */
public class CustomerLoyaltyAccountId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public CustomerLoyaltyAccountId() {
        super("OrganizationId", Long.class, "CardNumber", String.class, "AccountId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public CustomerLoyaltyAccountId(String argObjectId) {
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

    /** @return the accountId */
    public String getAccountId() {
        return (String) getKeyValue(2);
    }

    /** @param argAccountId the accountId */
    public void setAccountId(String argAccountId) {
        setKeyValue(2, argAccountId);
    }
}
