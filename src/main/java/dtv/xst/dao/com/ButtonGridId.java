package dtv.xst.dao.com;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of ButtonGrid.
 */
public class ButtonGridId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public ButtonGridId() {
        super("OrganizationId", Long.class,
                "GridId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public ButtonGridId(String argObjectId) {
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

    /** @return the grid id */
    public String getGridId() {
        return (String) getKeyValue(1);
    }

    /** @param argGridId the grid id */
    public void setGridId(String argGridId) {
        setKeyValue(1, argGridId);
    }
}
