package dtv.xst.dao.itm;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of RestrictionCalendar.
 */
public class RestrictionCalendarId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public RestrictionCalendarId() {
        super("OrganizationId", Long.class, "RestrictionId", String.class, "DayCode", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public RestrictionCalendarId(String argObjectId) {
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

    /** @return the dayCode */
    public String getDayCode() {
        return (String) getKeyValue(2);
    }

    /** @param argDayCode the dayCode */
    public void setDayCode(String argDayCode) {
        setKeyValue(2, argDayCode);
    }
}
