/*
 * Models an inventory count: header fields such as status, dates, type and location, plus a list
 * of per-bucket progress records. Buckets are appended by addInventoryCountBucket and changed in
 * place by updateCountBucket, which matches on bucket id. Count sheet summaries follow a separate
 * path. getCountSheetResults returns the list given to setCountSheetResults when there is one.
 * Otherwise it queries the DataStore for this count's sheets by organization, retail location and
 * count id and turns each sheet into an InventoryCountSheetResult row.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.IDataModel;
import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.data2.access.impl.DataStore;
import dtv.data2.access.impl.ModelRegistry;
import dtv.xst.dao.inv.IInventoryCount;
import dtv.xst.dao.inv.IInventoryCountBucket;
import dtv.xst.dao.inv.IInventoryCountSheet;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link IInventoryCount}.
 */
public class InventoryCountModel extends AbstractDataModelImpl implements IInventoryCount {

    private static final long serialVersionUID = 1L;
    public void addInventoryCountBucket(IInventoryCountBucket argInventoryCountBucket) { addToList("InventoryCountBuckets", argInventoryCountBucket, null); }
    public Date getBeginDate() { return getDate("BEGIN_DATE"); }
    public String getCountStatus() { return getString("COUNT_STATUS"); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public boolean getFinalVariancesAdjusted() { return getBooleanValue("FINAL_VARIANCES_ADJUSTED"); }
    public List<IInventoryCountBucket> getInventoryCountBuckets() { return getList("InventoryCountBuckets"); }
    public String getInventoryCountId() { return getString("INVENTORY_COUNT_ID"); }
    public String getInventoryLocationId() { return getString("INVENTORY_LOCATION_ID"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public boolean getStoreCreated() { return getBooleanValue("STORE_CREATED"); }
    public String getTypeCode() { return getString("TYPE_CODE"); }
    public void setBeginDate(Date argBeginDate) { setValue("BEGIN_DATE", argBeginDate, null); }
    /**
     * Count status is the one header setter that passes SET_COUNTSTATUS rather than null.
     */
    public void setCountStatus(String argCountStatus) { setValue("COUNT_STATUS", argCountStatus, SET_COUNTSTATUS); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    /**
     * End date and the void flag can be set here, but this class declares no getters for them.
     */
    public void setEndDate(Date argEndDate) { setValue("END_DATE", argEndDate, null); }
    public void setFinalVariancesAdjusted(boolean argFinalVariancesAdjusted) { setValue("FINAL_VARIANCES_ADJUSTED", argFinalVariancesAdjusted, null); }
    public void setInventoryLocationId(String argInventoryLocationId) { setValue("INVENTORY_LOCATION_ID", argInventoryLocationId, null); }
    public void setStoreCreated(boolean argStoreCreated) { setValue("STORE_CREATED", argStoreCreated, null); }
    public void setTypeCode(String argTypeCode) { setValue("TYPE_CODE", argTypeCode, null); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }

    /**
     * Holds the sheet results given by setCountSheetResults. Because the field is transient it is
     * not serialized with the model, so it is null after deserialization, and getCountSheetResults
     * then reads from the store again.
     */
    private transient List<InventoryCountSheetResult> _countSheetResults;

    /** {@inheritDoc} The rows set on this count, else read: one per stored count sheet, by sheet number. */
    public List<InventoryCountSheetResult> getCountSheetResults() {
        // A non-null list, even an empty one, is returned as it is and skips the store read.
        if (_countSheetResults != null) {
            return _countSheetResults;
        }
        // Reads every stored sheet whose organization, retail location and count id equal this
        // count's. The three column names and the three values must stay in matching order.
        List<IDataModel> sheets = DataStore.getInstance().readWhere(
                ModelRegistry.getInstance().forClass(IInventoryCountSheet.class),
                new String[] {"ORGANIZATION_ID", "RETAIL_LOCATION_ID", "INVENTORY_COUNT_ID"},
                new Object[] {getOrganizationId(), getRetailLocationId(), getInventoryCountId()}, IInventoryCountSheet.class);
        // Sorts by sheet number so rows come out in order: sheets read as 3, 1, 2 give rows for 1,
        // 2, 3.
        sheets.sort(Comparator.comparingInt(s -> ((IInventoryCountSheet) s).getCountSheetNumber()));
        List<InventoryCountSheetResult> result = new ArrayList<>();
        for (IDataModel m : sheets) {
            IInventoryCountSheet sheet = (IInventoryCountSheet) m;
            // Copies nine fields of each sheet into a new row; the sheet's line items are not
            // carried over.
            InventoryCountSheetResult row = new InventoryCountSheetResult();
            row.setOrganizationId(sheet.getOrganizationId());
            row.setRetailLocationId(sheet.getRetailLocationId());
            row.setCountId(sheet.getInventoryCountId());
            row.setCountSheetNumber(sheet.getCountSheetNumber());
            row.setInventoryBucketId(sheet.getInventoryBucketId());
            row.setInventoryBucketName(sheet.getInventoryBucketName());
            row.setSectionId(sheet.getSectionId());
            row.setCountCycle(sheet.getCountCycle());
            row.setSheetStatus(sheet.getSheetStatus());
            result.add(row);
        }
        // The rows read from the store are not kept in _countSheetResults, so each call made while
        // no list is set queries the store again.
        return result;
    }

    /** {@inheritDoc} Kept in memory only. */
    public void setCountSheetResults(List<InventoryCountSheetResult> argCountSheetResults) {
        // Keeps the caller's list itself, not a copy. Passing null makes the next get read from
        // the store again.
        _countSheetResults = argCountSheetResults;
    }

    /** {@inheritDoc} The bucket of this count with that id; nothing when the count has no such bucket. */
    public void updateCountBucket(String argBucketId, int argCountCycle, String argBucketStatus) {
        // Walks every bucket instead of stopping at the first match, so if two buckets share the
        // id, both are updated.
        for (IInventoryCountBucket bucket : getInventoryCountBuckets()) {
            // The bucket's own id is the receiver of equals. A null argBucketId matches no bucket,
            // while a bucket whose id is null makes this call fail with a NullPointerException.
            if (bucket.getInventoryBucketId().equals(argBucketId)) {
                bucket.setCountCycle(argCountCycle);
                bucket.setBucketStatus(argBucketStatus);
            }
        }
    }
}
