/*
 * Models an inventory count sheet: the count it belongs to, keyed by organization, retail location
 * and count id, plus its sheet and section numbers, bucket, count cycle, status and a list of line
 * items. InventoryCountModel.getCountSheetResults reads sheets of this interface from the
 * DataStore and orders them by getCountSheetNumber. It then copies organization, location, count
 * id, sheet number, bucket, section id, cycle and status into its summary rows.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryCountSheet;
import dtv.xst.dao.inv.IInventoryCountSheetLineItem;
import java.util.List;

/**
 * Model of {@link IInventoryCountSheet}.
 */
public class InventoryCountSheetModel extends AbstractDataModelImpl implements IInventoryCountSheet {

    private static final long serialVersionUID = 1L;
    /**
     * Line items are appended to the CountSheetLineItems list. Their own sheet number and count id
     * are not filled in from the sheet here, so the caller sets them on each line.
     */
    public void addInventoryCountSheetLineItem(IInventoryCountSheetLineItem argInventoryCountSheetLineItem) { addToList("CountSheetLineItems", argInventoryCountSheetLineItem, null); }
    public int getCountCycle() { return getIntValue("COUNT_CYCLE"); }
    public List<IInventoryCountSheetLineItem> getCountSheetLineItems() { return getList("CountSheetLineItems"); }
    public int getCountSheetNumber() { return getIntValue("COUNT_SHEET_NUMBER"); }
    public String getInventoryBucketId() { return getString("INVENTORY_BUCKET_ID"); }
    public String getInventoryBucketName() { return getString("INVENTORY_BUCKET_NAME"); }
    public String getInventoryCountId() { return getString("INVENTORY_COUNT_ID"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public String getSectionId() { return getString("SECTION_ID"); }
    /**
     * The section number is kept beside the section id, but it is not among the fields copied into
     * the count's summary rows.
     */
    public int getSectionNumber() { return getIntValue("SECTION_NUMBER"); }
    public String getSheetStatus() { return getString("SHEET_STATUS"); }
    public void setCountCycle(int argCountCycle) { setValue("COUNT_CYCLE", argCountCycle, null); }
    public void setCountSheetNumber(int argCountSheetNumber) { setValue("COUNT_SHEET_NUMBER", argCountSheetNumber, null); }
    public void setInventoryBucketId(String argInventoryBucketId) { setValue("INVENTORY_BUCKET_ID", argInventoryBucketId, null); }
    public void setInventoryBucketName(String argInventoryBucketName) { setValue("INVENTORY_BUCKET_NAME", argInventoryBucketName, null); }
    public void setInventoryCountId(String argInventoryCountId) { setValue("INVENTORY_COUNT_ID", argInventoryCountId, null); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public void setSectionId(String argSectionId) { setValue("SECTION_ID", argSectionId, null); }
    public void setSectionNumber(int argSectionNumber) { setValue("SECTION_NUMBER", argSectionNumber, null); }
    public void setSheetStatus(String argSheetStatus) { setValue("SHEET_STATUS", argSheetStatus, null); }
}
