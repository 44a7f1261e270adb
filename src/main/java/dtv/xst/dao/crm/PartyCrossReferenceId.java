package dtv.xst.dao.crm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of PartyCrossReference.
 */
public class PartyCrossReferenceId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public PartyCrossReferenceId() {
        super("OrganizationId", Long.class, "ParentPartyId", Long.class, "ChildPartyId", Long.class, "PartyRelationshipTypeCode", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public PartyCrossReferenceId(String argObjectId) {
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

    /** @return the parentPartyId */
    public Long getParentPartyId() {
        return (Long) getKeyValue(1);
    }

    /** @param argParentPartyId the parentPartyId */
    public void setParentPartyId(long argParentPartyId) {
        setKeyValue(1, argParentPartyId);
    }

    /** @return the childPartyId */
    public Long getChildPartyId() {
        return (Long) getKeyValue(2);
    }

    /** @param argChildPartyId the childPartyId */
    public void setChildPartyId(long argChildPartyId) {
        setKeyValue(2, argChildPartyId);
    }

    /** @return the partyRelationshipTypeCode */
    public String getPartyRelationshipTypeCode() {
        return (String) getKeyValue(3);
    }

    /** @param argPartyRelationshipTypeCode the partyRelationshipTypeCode */
    public void setPartyRelationshipTypeCode(String argPartyRelationshipTypeCode) {
        setKeyValue(3, argPartyRelationshipTypeCode);
    }
}
