package dtv.xst.dao.inv;

import java.util.Date;
import java.util.List;

import dtv.data2.access.IDataModel;
import dtv.event.EventEnum;
import dtv.xst.dao.inv.impl.InventoryCountSheetResult;

/**
 * Data model inventory count.
 */
public interface IInventoryCount
        extends IDataModel {

    /** Event posted when count status is set. */
    EventEnum SET_COUNTSTATUS = new EventEnum("set CountStatus");

    /**
     * Adds a inventory count bucket.
     * @param argInventoryCountBucket the inventory count bucket
     */
    void addInventoryCountBucket(IInventoryCountBucket argInventoryCountBucket);

    /** @return the begin date */
    Date getBeginDate();

    /** @return the count sheets of this count, as sheet results */
    List<InventoryCountSheetResult> getCountSheetResults();

    /** @return the count status */
    String getCountStatus();

    /** @return the description */
    String getDescription();

    /** @return the final variances adjusted */
    boolean getFinalVariancesAdjusted();

    /** @return the inventory count buckets */
    List<IInventoryCountBucket> getInventoryCountBuckets();

    /** @return the inventory count id */
    String getInventoryCountId();

    /** @return the inventory location id */
    String getInventoryLocationId();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the store created */
    boolean getStoreCreated();

    /** @return the type code */
    String getTypeCode();

    /** @param argBeginDate the begin date */
    void setBeginDate(Date argBeginDate);

    /** @param argCountSheetResults the count sheet results */
    void setCountSheetResults(List<InventoryCountSheetResult> argCountSheetResults);

    /** @param argCountStatus the count status */
    void setCountStatus(String argCountStatus);

    /** @param argDescription the description */
    void setDescription(String argDescription);

    /** @param argEndDate the end date */
    void setEndDate(Date argEndDate);

    /** @param argFinalVariancesAdjusted the final variances adjusted */
    void setFinalVariancesAdjusted(boolean argFinalVariancesAdjusted);

    /** @param argInventoryLocationId the inventory location id */
    void setInventoryLocationId(String argInventoryLocationId);

    /** @param argStoreCreated the store created */
    void setStoreCreated(boolean argStoreCreated);

    /** @param argTypeCode the type code */
    void setTypeCode(String argTypeCode);

    /** @param argVoid the void */
    void setVoid(boolean argVoid);

    /**
     * Sets the count cycle and status of one bucket of this count.
     * @param argBucketId the id of the counted bucket
     * @param argCountCycle the new count cycle
     * @param argBucketStatus the new bucket status
     */
    void updateCountBucket(String argBucketId, int argCountCycle, String argBucketStatus);
}
