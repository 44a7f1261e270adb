package dtv.xst.dao.crm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of PartySegment.
 */
public class PartySegmentId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public PartySegmentId() {
        super("OrganizationId", Long.class, "PartyId", Long.class, "SegmentId", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public PartySegmentId(String argObjectId) {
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

    /** @return the segmentId */
    public String getSegmentId() {
        return (String) getKeyValue(2);
    }

    /** @param argSegmentId the segmentId */
    public void setSegmentId(String argSegmentId) {
        setKeyValue(2, argSegmentId);
    }
}
