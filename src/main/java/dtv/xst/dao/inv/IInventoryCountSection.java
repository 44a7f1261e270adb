package dtv.xst.dao.inv;

import java.util.List;

import dtv.data2.access.IDataModel;

/**
 * Data model inventory count section.
 */
public interface IInventoryCountSection
        extends IDataModel {

    /**
     * Adds a inventory count section detail.
     * @param argInventoryCountSectionDetail the inventory count section detail
     */
    void addInventoryCountSectionDetail(IInventoryCountSectionDetail argInventoryCountSectionDetail);

    /** @return the inventory bucket id */
    String getInventoryBucketId();

    /** @return the inventory bucket name */
    String getInventoryBucketName();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the section details */
    List<IInventoryCountSectionDetail> getSectionDetails();

    /** @return the section id */
    String getSectionId();

    /** @return the sort order */
    int getSortOrder();

    /**
     * Removes a inventory count section detail.
     * @param argInventoryCountSectionDetail the inventory count section detail
     */
    void removeInventoryCountSectionDetail(IInventoryCountSectionDetail argInventoryCountSectionDetail);

    /** @param argInventoryBucketName the inventory bucket name */
    void setInventoryBucketName(String argInventoryBucketName);

    /** @param argSortOrder the sort order */
    void setSortOrder(int argSortOrder);
}
