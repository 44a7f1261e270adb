package dtv.xst.dao.loc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of LegalEntityProperty.
 */
public class LegalEntityPropertyId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public LegalEntityPropertyId() {
        super("OrganizationId", Long.class,
                "LegalEntityId", String.class,
                "PropertyCode", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public LegalEntityPropertyId(String argObjectId) {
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

    /** @return the property code */
    public String getPropertyCode() {
        return (String) getKeyValue(2);
    }

    /** @param argPropertyCode the property code */
    public void setPropertyCode(String argPropertyCode) {
        setKeyValue(2, argPropertyCode);
    }
}
