/*
 * Records one inventory journal entry: an action code, an item and optional serial number, a
 * quantity, and the source and destination of the movement as location and bucket ids. The journal
 * sequence, retail location and transaction line sequence are only read here. The other fields can
 * be both set and read, each under its own column key in the inherited store.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryJournal;
import java.math.BigDecimal;

/**
 * Model of {@link IInventoryJournal}.
 */
public class InventoryJournalModel extends AbstractDataModelImpl implements IInventoryJournal {

    private static final long serialVersionUID = 1L;
    public String getActionCode() { return getString("ACTION_CODE"); }
    public String getDestinationBucketId() { return getString("DESTINATION_BUCKET_ID"); }
    public String getDestinationLocationId() { return getString("DESTINATION_LOCATION_ID"); }
    public String getInventoryItemId() { return getString("INVENTORY_ITEM_ID"); }
    public String getItemSerialNumber() { return getString("ITEM_SERIAL_NUMBER"); }
    /**
     * Returned as a primitive long through getLongValue, like the other sequence and location ids
     * in this class.
     */
    public long getJournalSequence() { return getLongValue("JOURNAL_SEQUENCE"); }
    /**
     * A BigDecimal under QUANTITY; no sign or scale is enforced here.
     */
    public BigDecimal getQuantity() { return getDecimal("QUANTITY"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    /**
     * Source and destination are each a pair of a location id and a bucket id, under four separate
     * keys.
     */
    public String getSourceBucketId() { return getString("SOURCE_BUCKET_ID"); }
    public String getSourceLocationId() { return getString("SOURCE_LOCATION_ID"); }
    public long getTransactionLineItemSequence() { return getLongValue("TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setActionCode(String argActionCode) { setValue("ACTION_CODE", argActionCode, null); }
    public void setDestinationBucketId(String argDestinationBucketId) { setValue("DESTINATION_BUCKET_ID", argDestinationBucketId, null); }
    public void setDestinationLocationId(String argDestinationLocationId) { setValue("DESTINATION_LOCATION_ID", argDestinationLocationId, null); }
    public void setInventoryItemId(String argInventoryItemId) { setValue("INVENTORY_ITEM_ID", argInventoryItemId, null); }
    public void setItemSerialNumber(String argItemSerialNumber) { setValue("ITEM_SERIAL_NUMBER", argItemSerialNumber, null); }
    public void setQuantity(BigDecimal argQuantity) { setValue("QUANTITY", argQuantity, null); }
    public void setSourceBucketId(String argSourceBucketId) { setValue("SOURCE_BUCKET_ID", argSourceBucketId, null); }
    public void setSourceLocationId(String argSourceLocationId) { setValue("SOURCE_LOCATION_ID", argSourceLocationId, null); }
}
