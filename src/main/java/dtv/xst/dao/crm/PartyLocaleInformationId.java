package dtv.xst.dao.crm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of PartyLocaleInformation.
 */
public class PartyLocaleInformationId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public PartyLocaleInformationId() {
        super("OrganizationId", Long.class, "PartyId", Long.class, "PartyLocaleSequence", Integer.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public PartyLocaleInformationId(String argObjectId) {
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

    /** @return the partyLocaleSequence */
    public Integer getPartyLocaleSequence() {
        return (Integer) getKeyValue(2);
    }

    /** @param argPartyLocaleSequence the partyLocaleSequence */
    public void setPartyLocaleSequence(int argPartyLocaleSequence) {
        setKeyValue(2, argPartyLocaleSequence);
    }
}
