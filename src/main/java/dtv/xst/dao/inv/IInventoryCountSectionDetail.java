package dtv.xst.dao.inv;

import dtv.data2.access.IHasDataProperty;

/**
 * Data model inventory count section detail.
 */
public interface IInventoryCountSectionDetail
        extends IHasDataProperty<IInventoryCountSectionDetailProperty> {

    /**
     * Adds a inventory count section detail property.
     * @param argInventoryCountSectionDetailProperty the inventory count section detail property
     */
    void addInventoryCountSectionDetailProperty(IInventoryCountSectionDetailProperty argInventoryCountSectionDetailProperty);

    /** @return the merchandise hierarchy id */
    String getMerchandiseHierarchyId();

    /** @return the merchandise hierarchy level */
    String getMerchandiseHierarchyLevel();

    /** @return the parent section */
    IInventoryCountSection getParentSection();

    /** @param argDescription the description */
    void setDescription(String argDescription);

    /** @param argInventoryBucketId the inventory bucket id */
    void setInventoryBucketId(String argInventoryBucketId);

    /** @param argMerchandiseHierarchyId the merchandise hierarchy id */
    void setMerchandiseHierarchyId(String argMerchandiseHierarchyId);

    /** @param argMerchandiseHierarchyLevel the merchandise hierarchy level */
    void setMerchandiseHierarchyLevel(String argMerchandiseHierarchyLevel);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argParentSection the parent section */
    void setParentSection(IInventoryCountSection argParentSection);

    /** @param argRetailLocationId the retail location id */
    void setRetailLocationId(long argRetailLocationId);

    /** @param argSectionDetailNumber the section detail number */
    void setSectionDetailNumber(int argSectionDetailNumber);

    /** @param argSectionId the section id */
    void setSectionId(String argSectionId);
}
