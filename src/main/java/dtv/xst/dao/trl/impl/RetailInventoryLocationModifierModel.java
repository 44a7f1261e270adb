/*
 * Records one inventory movement tied to a sale or return line. The six line key values and a
 * modifier sequence place it. An action code, item id, quantity and serial number describe what
 * moves. Source and destination bucket and location ids give where it moves from and to. Every
 * value goes through the inherited keyed store, and a void flag and a named parent line relation
 * complete the record.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.trl.IRetailInventoryLocationModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IRetailInventoryLocationModifier}.
 */
public class RetailInventoryLocationModifierModel extends AbstractDataModelImpl implements IRetailInventoryLocationModifier {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public void setRetailLocationId(long argRetailLocationId) { setValue("RETAIL_LOCATION_ID", argRetailLocationId, null); }
    public Date getBusinessDate() { return getDate("BUSINESS_DATE"); }
    public void setBusinessDate(Date argBusinessDate) { setValue("BUSINESS_DATE", argBusinessDate, null); }
    public long getWorkstationId() { return getLongValue("WORKSTATION_ID"); }
    public void setWorkstationId(long argWorkstationId) { setValue("WORKSTATION_ID", argWorkstationId, null); }
    public long getTransactionSequence() { return getLongValue("TRANSACTION_SEQUENCE"); }
    public void setTransactionSequence(long argTransactionSequence) { setValue("TRANSACTION_SEQUENCE", argTransactionSequence, null); }
    public int getRetailTransactionLineItemSequence() { return getIntValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setRetailTransactionLineItemSequence(int argRetailTransactionLineItemSequence) { setValue("RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE", argRetailTransactionLineItemSequence, null); }
    /**
     * The only long sequence in this class; the other sequences are int, so a modifier sequence
     * above Integer.MAX_VALUE fits here but not in them.
     */
    public long getModifierSequence() { return getLongValue("MODIFIER_SEQUENCE"); }
    public void setModifierSequence(long argModifierSequence) { setValue("MODIFIER_SEQUENCE", argModifierSequence, null); }
    /**
     * A second line sequence under its own key, distinct from
     * RETAIL_TRANSACTION_LINE_ITEM_SEQUENCE. This class never copies between the two, so each must
     * be set explicitly.
     */
    public int getTransactionLineItemSequence() { return getIntValue("TRANSACTION_LINE_ITEM_SEQUENCE"); }
    public void setTransactionLineItemSequence(int argTransactionLineItemSequence) { setValue("TRANSACTION_LINE_ITEM_SEQUENCE", argTransactionLineItemSequence, null); }
    public String getActionCode() { return getString("ACTION_CODE"); }
    public void setActionCode(String argActionCode) { setValue("ACTION_CODE", argActionCode, null); }
    public String getItemId() { return getString("ITEM_ID"); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    /**
     * BigDecimal, so a quantity such as 1.5 keeps its exact decimal value, unlike the int quantity
     * of the kit component modifier.
     */
    public BigDecimal getQuantity() { return getDecimal("QUANTITY"); }
    public void setQuantity(BigDecimal argQuantity) { setValue("QUANTITY", argQuantity, null); }
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    /**
     * Source and destination each use a bucket id and a location id under four separate keys;
     * setting one side leaves the other side unchanged.
     */
    public String getSourceBucketId() { return getString("SOURCE_BUCKET_ID"); }
    public void setSourceBucketId(String argSourceBucketId) { setValue("SOURCE_BUCKET_ID", argSourceBucketId, null); }
    public String getSourceLocationId() { return getString("SOURCE_LOCATION_ID"); }
    public void setSourceLocationId(String argSourceLocationId) { setValue("SOURCE_LOCATION_ID", argSourceLocationId, null); }
    public String getDestinationBucketId() { return getString("DESTINATION_BUCKET_ID"); }
    public void setDestinationBucketId(String argDestinationBucketId) { setValue("DESTINATION_BUCKET_ID", argDestinationBucketId, null); }
    public String getDestinationLocationId() { return getString("DESTINATION_LOCATION_ID"); }
    public void setDestinationLocationId(String argDestinationLocationId) { setValue("DESTINATION_LOCATION_ID", argDestinationLocationId, null); }
    /**
     * Setting the flag changes only the VOID entry; the action, item and quantity values stay as
     * they were.
     */
    public boolean getVoid() { return getBooleanValue("VOID"); }
    public void setVoid(boolean argVoid) { setValue("VOID", argVoid, null); }
    /**
     * Returned from the relation named "ParentLine", independent of the line key values stored
     * above.
     */
    public ISaleReturnLineItem getParentLine() { return getRelated("ParentLine"); }
    public void setParentLine(ISaleReturnLineItem argParentLine) { setRelated("ParentLine", argParentLine, null); }
}
