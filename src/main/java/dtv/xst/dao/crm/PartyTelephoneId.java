package dtv.xst.dao.crm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of PartyTelephone.
 */
public class PartyTelephoneId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public PartyTelephoneId() {
        super("OrganizationId", Long.class, "PartyId", Long.class, "TelephoneType", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public PartyTelephoneId(String argObjectId) {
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

    /** @return the telephoneType */
    public String getTelephoneType() {
        return (String) getKeyValue(2);
    }

    /** @param argTelephoneType the telephoneType */
    public void setTelephoneType(String argTelephoneType) {
        setKeyValue(2, argTelephoneType);
    }
}
