/*
 * Models an inventory location with its id, name, active flag and system-location flag. It also
 * owns two child lists, its location-bucket links and its availability records, each kept under
 * its own list key in the inherited store.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryLocation;
import dtv.xst.dao.inv.IInventoryLocationAvailability;
import dtv.xst.dao.inv.IInventoryLocationBucket;
import java.util.List;

/**
 * Model of {@link IInventoryLocation}.
 */
public class InventoryLocationModel extends AbstractDataModelImpl implements IInventoryLocation {

    private static final long serialVersionUID = 1L;
    /**
     * The list key is spelled "InventoryLocationAvailabilitys", and it must stay spelled that way
     * wherever this list is read or written.
     */
    public void addInventoryLocationAvailability(IInventoryLocationAvailability argInventoryLocationAvailability) { addToList("InventoryLocationAvailabilitys", argInventoryLocationAvailability, null); }
    /**
     * Bucket links are added with ADD_INVENTORYLOCATIONBUCKETS and removed with
     * REMOVE_INVENTORYLOCATIONBUCKETS, while availabilities are added with null.
     */
    public void addInventoryLocationBucket(IInventoryLocationBucket argInventoryLocationBucket) { addToList("InventoryLocationBuckets", argInventoryLocationBucket, ADD_INVENTORYLOCATIONBUCKETS); }
    /**
     * Returns a Boolean object, so an unset ACTIVE can come back as null. getSystemLocation
     * instead returns a primitive through getBooleanValue.
     */
    public Boolean getActive() { return getBooleanObject("ACTIVE"); }
    public List<IInventoryLocationBucket> getInventoryLocationBuckets() { return getList("InventoryLocationBuckets"); }
    public String getLocationId() { return getString("LOCATION_ID"); }
    public String getName() { return getString("NAME"); }
    public boolean getSystemLocation() { return getBooleanValue("SYSTEM_LOCATION"); }
    public void removeInventoryLocationBucket(IInventoryLocationBucket argInventoryLocationBucket) { removeFromList("InventoryLocationBuckets", argInventoryLocationBucket, REMOVE_INVENTORYLOCATIONBUCKETS); }
    /**
     * Accepts null, which lets ACTIVE be cleared, unlike the primitive-based fields.
     */
    public void setActive(Boolean argActive) { setValue("ACTIVE", argActive, null); }
    public void setLocationId(String argLocationId) { setValue("LOCATION_ID", argLocationId, null); }
    public void setName(String argName) { setValue("NAME", argName, null); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public void setRetailLocationId(int argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
}
