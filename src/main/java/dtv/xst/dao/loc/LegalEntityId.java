package dtv.xst.dao.loc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of LegalEntity.
 */
public class LegalEntityId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public LegalEntityId() {
        super("OrganizationId", Long.class,
                "LegalEntityId", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public LegalEntityId(String argObjectId) {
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

    /** @return the legal entity id */
    public String getLegalEntityId() {
        return (String) getKeyValue(1);
    }

    /** @param argLegalEntityId the legal entity id */
    public void setLegalEntityId(String argLegalEntityId) {
        setKeyValue(1, argLegalEntityId);
    }
}
