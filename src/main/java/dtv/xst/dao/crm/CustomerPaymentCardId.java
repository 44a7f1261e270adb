package dtv.xst.dao.crm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of CustomerPaymentCard.
 */
public class CustomerPaymentCardId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public CustomerPaymentCardId() {
        super("OrganizationId", Long.class, "PartyId", Long.class, "CardToken", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public CustomerPaymentCardId(String argObjectId) {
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

    /** @return the partyId */
    public Long getPartyId() {
        return (Long) getKeyValue(1);
    }

    /** @param argPartyId the partyId */
    public void setPartyId(long argPartyId) {
        setKeyValue(1, argPartyId);
    }

    /** @return the cardToken */
    public String getCardToken() {
        return (String) getKeyValue(2);
    }

    /** @param argCardToken the cardToken */
    public void setCardToken(String argCardToken) {
        setKeyValue(2, argCardToken);
    }
}
