package dtv.xst.dao.inv;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model inventory journal.
 */
public interface IInventoryJournal
        extends IDataModel {

    /** @return the action code */
    String getActionCode();

    /** @return the destination bucket id */
    String getDestinationBucketId();

    /** @return the destination location id */
    String getDestinationLocationId();

    /** @return the inventory item id */
    String getInventoryItemId();

    /** @return the item serial number */
    String getItemSerialNumber();

    /** @return the journal sequence */
    long getJournalSequence();

    /** @return the quantity */
    BigDecimal getQuantity();

    /** @return the retail location id */
    long getRetailLocationId();

    /** @return the source bucket id */
    String getSourceBucketId();

    /** @return the source location id */
    String getSourceLocationId();

    /** @return the transaction line item sequence */
    long getTransactionLineItemSequence();

    /** @param argActionCode the action code */
    void setActionCode(String argActionCode);

    /** @param argDestinationBucketId the destination bucket id */
    void setDestinationBucketId(String argDestinationBucketId);

    /** @param argDestinationLocationId the destination location id */
    void setDestinationLocationId(String argDestinationLocationId);

    /** @param argInventoryItemId the inventory item id */
    void setInventoryItemId(String argInventoryItemId);

    /** @param argItemSerialNumber the item serial number */
    void setItemSerialNumber(String argItemSerialNumber);

    /** @param argQuantity the quantity */
    void setQuantity(BigDecimal argQuantity);

    /** @param argSourceBucketId the source bucket id */
    void setSourceBucketId(String argSourceBucketId);

    /** @param argSourceLocationId the source location id */
    void setSourceLocationId(String argSourceLocationId);
}
