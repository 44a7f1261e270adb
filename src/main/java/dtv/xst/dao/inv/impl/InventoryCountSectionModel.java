/*
 * Models an inventory count section: its id, bucket id and name, sort order, and owning
 * organization and retail location. It also holds a list of section details that can be added to
 * and removed from.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryCountSectionDetail;
import java.util.List;

/**
 * Model of {@link IInventoryCountSection}.
 */
public class InventoryCountSectionModel extends AbstractDataModelImpl implements IInventoryCountSection {

    private static final long serialVersionUID = 1L;
    /**
     * Adding a detail does not set its ParentSection or its key fields. The caller sets those
     * separately through the detail's own setters.
     */
    public void addInventoryCountSectionDetail(IInventoryCountSectionDetail argInventoryCountSectionDetail) { addToList("SectionDetails", argInventoryCountSectionDetail, null); }
    public String getInventoryBucketId() { return getString("INVENTORY_BUCKET_ID"); }
    public String getInventoryBucketName() { return getString("INVENTORY_BUCKET_NAME"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public List<IInventoryCountSectionDetail> getSectionDetails() { return getList("SectionDetails"); }
    public String getSectionId() { return getString("SECTION_ID"); }
    /**
     * The sort order is an int read through getIntValue. The details list is returned in the order
     * the list holds, and this class does not sort it by anything.
     */
    public int getSortOrder() { return getIntValue("SORT_ORDER"); }
    public void removeInventoryCountSectionDetail(IInventoryCountSectionDetail argInventoryCountSectionDetail) { removeFromList("SectionDetails", argInventoryCountSectionDetail, null); }
    public void setInventoryBucketName(String argInventoryBucketName) { setValue("INVENTORY_BUCKET_NAME", argInventoryBucketName, null); }
    public void setSortOrder(int argSortOrder) { setValue("SORT_ORDER", argSortOrder, null); }
}
