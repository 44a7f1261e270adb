package dtv.xst.dao.tnd;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of TenderType.
 */
public class TenderTypeId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public TenderTypeId() {
        super("OrganizationId", Long.class,
                "TenderTypecode", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public TenderTypeId(String argObjectId) {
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

    /** @return the tender typecode */
    public String getTenderTypecode() {
        return (String) getKeyValue(1);
    }

    /** @param argTenderTypecode the tender typecode */
    public void setTenderTypecode(String argTenderTypecode) {
        setKeyValue(1, argTenderTypecode);
    }
}
