package dtv.xst.dao.inv;

import java.util.List;

import dtv.data2.access.IDataModel;
import dtv.event.EventEnum;

/**
 * Data model inventory count sheet.
 */
public interface IInventoryCountSheet
        extends IDataModel {

    /** Event posted when count sheet line items is set. */
    EventEnum SET_COUNTSHEETLINEITEMS = new EventEnum("set CountSheetLineItems");

    /**
     * Adds a inventory count sheet line item.
     * @param argInventoryCountSheetLineItem the inventory count sheet line item
     */
    void addInventoryCountSheetLineItem(IInventoryCountSheetLineItem argInventoryCountSheetLineItem);

    /** @return the count cycle */
    int getCountCycle();

    /** @return the count sheet line items */
    List<IInventoryCountSheetLineItem> getCountSheetLineItems();

    /** @return the count sheet number */
    int getCountSheetNumber();

    /** @return the inventory bucket id */
    String getInventoryBucketId();

    /** @return the inventory bucket name */
    String getInventoryBucketName();

    /** @return the inventory count id */
    String getInventoryCountId();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the section id */
    String getSectionId();

    /** @return the section number */
    int getSectionNumber();

    /** @return the sheet status */
    String getSheetStatus();

    /** @param argCountCycle the count cycle */
    void setCountCycle(int argCountCycle);

    /** @param argCountSheetNumber the count sheet number */
    void setCountSheetNumber(int argCountSheetNumber);

    /** @param argInventoryBucketId the inventory bucket id */
    void setInventoryBucketId(String argInventoryBucketId);

    /** @param argInventoryBucketName the inventory bucket name */
    void setInventoryBucketName(String argInventoryBucketName);

    /** @param argInventoryCountId the inventory count id */
    void setInventoryCountId(String argInventoryCountId);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argRetailLocationId the retail location id */
    void setRetailLocationId(long argRetailLocationId);

    /** @param argSectionId the section id */
    void setSectionId(String argSectionId);

    /** @param argSectionNumber the section number */
    void setSectionNumber(int argSectionNumber);

    /** @param argSheetStatus the sheet status */
    void setSheetStatus(String argSheetStatus);
}
