package dtv.xst.dao.sch;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of Shift.
 */
public class ShiftId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public ShiftId() {
        super("OrganizationId", Long.class, "ShiftId", Long.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public ShiftId(String argObjectId) {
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

    /** @return the shiftId */
    public Long getShiftId() {
        return (Long) getKeyValue(1);
    }

    /** @param argShiftId the shiftId */
    public void setShiftId(long argShiftId) {
        setKeyValue(1, argShiftId);
    }
}
