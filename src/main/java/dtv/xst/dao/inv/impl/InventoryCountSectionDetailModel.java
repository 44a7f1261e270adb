/*
 * Models one detail row of an inventory count section, naming a merchandise hierarchy id and level
 * and a bucket. It carries a list of typed properties through the
 * AbstractDataModelWithPropertyImpl base. The row points back to its section through the related
 * ParentSection object. Its organization, retail location, section id and detail number are
 * separate plain values, which setParentSection does not fill in here.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelWithPropertyImpl;
import dtv.xst.dao.inv.IInventoryCountSection;
import dtv.xst.dao.inv.IInventoryCountSectionDetail;
import dtv.xst.dao.inv.IInventoryCountSectionDetailProperty;

/**
 * Model of {@link IInventoryCountSectionDetail}.
 */
public class InventoryCountSectionDetailModel extends AbstractDataModelWithPropertyImpl<IInventoryCountSectionDetailProperty> implements IInventoryCountSectionDetail {

    private static final long serialVersionUID = 1L;
    /**
     * Each property is appended to the Properties list handed to the base class; duplicates are
     * not checked here.
     */
    public void addInventoryCountSectionDetailProperty(IInventoryCountSectionDetailProperty argInventoryCountSectionDetailProperty) { addToList("Properties", argInventoryCountSectionDetailProperty, null); }
    public String getMerchandiseHierarchyId() { return getString("MERCHANDISE_HIERARCHY_ID"); }
    public String getMerchandiseHierarchyLevel() { return getString("MERCHANDISE_HIERARCHY_LEVEL"); }
    public IInventoryCountSection getParentSection() { return getRelated("ParentSection"); }
    public void setDescription(String argDescription) { setValue("DESCRIPTION", argDescription, null); }
    public void setInventoryBucketId(String argInventoryBucketId) { setValue("INVENTORY_BUCKET_ID", argInventoryBucketId, null); }
    public void setMerchandiseHierarchyId(String argMerchandiseHierarchyId) { setValue("MERCHANDISE_HIERARCHY_ID", argMerchandiseHierarchyId, null); }
    public void setMerchandiseHierarchyLevel(String argMerchandiseHierarchyLevel) { setValue("MERCHANDISE_HIERARCHY_LEVEL", argMerchandiseHierarchyLevel, null); }
    /**
     * Organization, retail location, section id and detail number are write-only in this class.
     * They are set apart from setParentSection, so setting the parent does not copy the section's
     * values into them.
     */
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public void setParentSection(IInventoryCountSection argParentSection) { setRelated("ParentSection", argParentSection, null); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public void setSectionDetailNumber(int argSectionDetailNumber) { setValue("SECTION_DETAIL_NUMBER", argSectionDetailNumber, null); }
    public void setSectionId(String argSectionId) { setValue("SECTION_ID", argSectionId, null); }
}
