/*
 * Records one component of a kit sold on a sale or return line. The six line key values place it
 * under its parent line, while the kit item id, component item id and sequence number name the
 * component. Description, display order, quantity and serial number describe it. All values go
 * through the inherited keyed store, and two named relations give the kit component definition and
 * the parent line objects.
 */
package dtv.xst.dao.trl.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IKitComponent;
import dtv.xst.dao.trl.IKitComponentModifier;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import java.util.Date;

/**
 * Model of {@link IKitComponentModifier}.
 */
public class KitComponentModifierModel extends AbstractDataModelImpl implements IKitComponentModifier {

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
     * Kit and component ids are stored as plain strings; this class does not check them against
     * the object returned by getKitComponent.
     */
    public String getKitItemId() { return getString("KIT_ITEM_ID"); }
    public void setKitItemId(String argKitItemId) { setValue("KIT_ITEM_ID", argKitItemId, null); }
    public String getComponentItemId() { return getString("COMPONENT_ITEM_ID"); }
    public void setComponentItemId(String argComponentItemId) { setValue("COMPONENT_ITEM_ID", argComponentItemId, null); }
    /**
     * SEQUENCE_NUMBER and DISPLAY_ORDER are separate keys; this class never copies one into the
     * other, so each must be set on its own.
     */
    public int getSequenceNumber() { return getIntValue("SEQUENCE_NUMBER"); }
    public void setSequenceNumber(int argSequenceNumber) { setValue("SEQUENCE_NUMBER", argSequenceNumber, null); }
    public String getComponentItemDesc() { return getString("COMPONENT_ITEM_DESC"); }
    public void setComponentItemDesc(String argComponentItemDesc) { setValue("COMPONENT_ITEM_DESC", argComponentItemDesc, null); }
    public int getDisplayOrder() { return getIntValue("DISPLAY_ORDER"); }
    public void setDisplayOrder(int argDisplayOrder) { setValue("DISPLAY_ORDER", argDisplayOrder, null); }
    /**
     * A whole number here, unlike the BigDecimal quantity of the inventory location modifier, so a
     * fractional quantity cannot be held.
     */
    public int getQuantity() { return getIntValue("QUANTITY"); }
    public void setQuantity(int argQuantity) { setValue("QUANTITY", argQuantity, null); }
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    /**
     * Read through the relation named "KitComponent"; the object and the id strings above are set
     * independently.
     */
    public IKitComponent getKitComponent() { return getRelated("KitComponent"); }
    public void setKitComponent(IKitComponent argKitComponent) { setRelated("KitComponent", argKitComponent, null); }
    /**
     * Gives the owning line through the relation named "ParentLine", the same relation name the
     * other line modifiers here use.
     */
    public ISaleReturnLineItem getParentLine() { return getRelated("ParentLine"); }
    public void setParentLine(ISaleReturnLineItem argParentLine) { setRelated("ParentLine", argParentLine, null); }
}
