package dtv.xst.dao.prc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of Deal.
 */
public class DealId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public DealId() {
        super("OrganizationId", Long.class,
                "DealId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public DealId(String argObjectId) {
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

    /** @return the deal id */
    public String getDealId() {
        return (String) getKeyValue(1);
    }

    /** @param argDealId the deal id */
    public void setDealId(String argDealId) {
        setKeyValue(1, argDealId);
    }
}
