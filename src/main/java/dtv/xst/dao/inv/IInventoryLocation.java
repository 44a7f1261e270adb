package dtv.xst.dao.inv;

import java.util.List;

import dtv.data2.access.IDataModel;
import dtv.event.EventEnum;

/**
 * Data model inventory location.
 */
public interface IInventoryLocation
        extends IDataModel {

    /** Event posted when inventory location buckets get an addition. */
    EventEnum ADD_INVENTORYLOCATIONBUCKETS = new EventEnum("add InventoryLocationBuckets");

    /** Event posted when inventory location buckets lose an element. */
    EventEnum REMOVE_INVENTORYLOCATIONBUCKETS = new EventEnum("remove InventoryLocationBuckets");

    /**
     * Adds a inventory location availability.
     * @param argInventoryLocationAvailability the inventory location availability
     */
    void addInventoryLocationAvailability(IInventoryLocationAvailability argInventoryLocationAvailability);

    /**
     * Adds a inventory location bucket.
     * @param argInventoryLocationBucket the inventory location bucket
     */
    void addInventoryLocationBucket(IInventoryLocationBucket argInventoryLocationBucket);

    /** @return the active */
    Boolean getActive();

    /** @return the inventory location buckets */
    List<IInventoryLocationBucket> getInventoryLocationBuckets();

    /** @return the location id */
    String getLocationId();

    /** @return the name */
    String getName();

    /** @return the system location */
    boolean getSystemLocation();

    /**
     * Removes a inventory location bucket.
     * @param argInventoryLocationBucket the inventory location bucket
     */
    void removeInventoryLocationBucket(IInventoryLocationBucket argInventoryLocationBucket);

    /** @param argActive the active */
    void setActive(Boolean argActive);

    /** @param argLocationId the location id */
    void setLocationId(String argLocationId);

    /** @param argName the name */
    void setName(String argName);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argRetailLocationId the retail location id */
    void setRetailLocationId(int argRetailLocationId);
}
