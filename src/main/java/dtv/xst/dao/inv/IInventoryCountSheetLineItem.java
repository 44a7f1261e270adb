package dtv.xst.dao.inv;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model inventory count sheet line item.
 */
public interface IInventoryCountSheetLineItem
        extends IDataModel {

    /** @return the alternate id */
    String getAlternateId();

    /** @return the description */
    String getDescription();

    /** @return the inventory bucket id */
    String getInventoryBucketId();

    /** @return the item id */
    String getItemId();

    /** @return the page number */
    int getPageNumber();

    /** @return the quantity */
    BigDecimal getQuantity();

    /** @param argAlternateId the alternate id */
    void setAlternateId(String argAlternateId);

    /** @param argCountSheetNumber the count sheet number */
    void setCountSheetNumber(int argCountSheetNumber);

    /** @param argDescription the description */
    void setDescription(String argDescription);

    /** @param argInventoryBucketId the inventory bucket id */
    void setInventoryBucketId(String argInventoryBucketId);

    /** @param argInventoryCountId the inventory count id */
    void setInventoryCountId(String argInventoryCountId);

    /** @param argItemId the item id */
    void setItemId(String argItemId);

    /** @param argPageNumber the page number */
    void setPageNumber(int argPageNumber);

    /** @param argQuantity the quantity */
    void setQuantity(BigDecimal argQuantity);
}
