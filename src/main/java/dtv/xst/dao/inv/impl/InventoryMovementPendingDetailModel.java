/*
 * Holds one detail of a pending inventory movement as a data model, with no logic of its own: each
 * accessor reads or writes one keyed field through the base class. Beside the item, quantity and
 * serial number, a detail carries a source and a destination, each as a location id plus a bucket
 * id.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryMovementPendingDetail;
import java.math.BigDecimal;

/**
 * Model of {@link IInventoryMovementPendingDetail}.
 */
public class InventoryMovementPendingDetailModel extends AbstractDataModelImpl implements IInventoryMovementPendingDetail {

    private static final long serialVersionUID = 1L;
    /**
     * Both sequence getters return primitives, so an unset field cannot reach a caller as null,
     * and this class offers no setter for either.
     */
    public int getLineItemSequence() { return getIntValue("LINE_ITEM_SEQUENCE"); }
    public long getPendingSequence() { return getLongValue("PENDING_SEQUENCE"); }
    /**
     * Every setter in this class passes null as the third argument to setValue.
     */
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
    public String getActionCode() { return getString("ACTION_CODE"); }
    public void setActionCode(String argActionCode) { setValue("ACTION_CODE", argActionCode, null); }
    public String getItemId() { return getString("ITEM_ID"); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    public BigDecimal getQuantity() { return getDecimal("QUANTITY"); }
    public void setQuantity(BigDecimal argQuantity) { setValue("QUANTITY", argQuantity, null); }
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    /**
     * The source and the destination are each kept as two separate string fields. Nothing here
     * checks that a pair is set together or that source and destination differ.
     */
    public String getSourceLocationId() { return getString("SOURCE_LOCATION_ID"); }
    public void setSourceLocationId(String argSourceLocationId) { setValue("SOURCE_LOCATION_ID", argSourceLocationId, null); }
    public String getSourceBucketId() { return getString("SOURCE_BUCKET_ID"); }
    public void setSourceBucketId(String argSourceBucketId) { setValue("SOURCE_BUCKET_ID", argSourceBucketId, null); }
    public String getDestinationLocationId() { return getString("DESTINATION_LOCATION_ID"); }
    public void setDestinationLocationId(String argDestinationLocationId) { setValue("DESTINATION_LOCATION_ID", argDestinationLocationId, null); }
    public String getDestinationBucketId() { return getString("DESTINATION_BUCKET_ID"); }
    public void setDestinationBucketId(String argDestinationBucketId) { setValue("DESTINATION_BUCKET_ID", argDestinationBucketId, null); }
}
