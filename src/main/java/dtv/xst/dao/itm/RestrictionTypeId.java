package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of RestrictionType.
 */
public class RestrictionTypeId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public RestrictionTypeId() {
        super("OrganizationId", Long.class, "RestrictionId", String.class, "RestrictionTypeCode", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public RestrictionTypeId(String argObjectId) {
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

    /** @return the restrictionId */
    public String getRestrictionId() {
        return (String) getKeyValue(1);
    }

    /** @param argRestrictionId the restrictionId */
    public void setRestrictionId(String argRestrictionId) {
        setKeyValue(1, argRestrictionId);
    }

    /** @return the restrictionTypeCode */
    public String getRestrictionTypeCode() {
        return (String) getKeyValue(2);
    }

    /** @param argRestrictionTypeCode the restrictionTypeCode */
    public void setRestrictionTypeCode(String argRestrictionTypeCode) {
        setKeyValue(2, argRestrictionTypeCode);
    }
}
