package dtv.xst.dao.inv;

import dtv.data2.access.AbstractObjectId;

/**
 * Key of InventoryLocationAvailability.
 */
public class InventoryLocationAvailabilityId
        extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty key. */
    public InventoryLocationAvailabilityId() {
        super("OrganizationId", Long.class, "RetailLocationId", Long.class, "LocationId", String.class, "AvailabilityCode", String.class);
    }

    /**
     * Makes a key from its string form.
     * @param argObjectId the key values joined by "::"
     */
    public InventoryLocationAvailabilityId(String argObjectId) {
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

    /** @return the retailLocationId */
    public Long getRetailLocationId() {
        return (Long) getKeyValue(1);
    }

    /** @param argRetailLocationId the retailLocationId */
    public void setRetailLocationId(long argRetailLocationId) {
        setKeyValue(1, argRetailLocationId);
    }

    /** @return the locationId */
    public String getLocationId() {
        return (String) getKeyValue(2);
    }

    /** @param argLocationId the locationId */
    public void setLocationId(String argLocationId) {
        setKeyValue(2, argLocationId);
    }

    /** @return the availabilityCode */
    public String getAvailabilityCode() {
        return (String) getKeyValue(3);
    }

    /** @param argAvailabilityCode the availabilityCode */
    public void setAvailabilityCode(String argAvailabilityCode) {
        setKeyValue(3, argAvailabilityCode);
    }
}
