package dtv.xst.dao.tsn;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of TenderRepository.
 */
public class TenderRepositoryId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public TenderRepositoryId() {
        super("OrganizationId", Long.class,
                "RetailLocationId", Long.class,
                "TenderRepositoryId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public TenderRepositoryId(String argObjectId) {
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

    /** @return the retail location id */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retail location id */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the tender repository id */
    public String getTenderRepositoryId() {
        return (String) getKeyValue(2);
    }

    /** @param argTenderRepositoryId the tender repository id */
    public void setTenderRepositoryId(String argTenderRepositoryId) {
        setKeyValue(2, argTenderRepositoryId);
    }
}
