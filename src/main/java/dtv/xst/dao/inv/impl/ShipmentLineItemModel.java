/*
 * Models one line of a shipment: the inventory document line it ships, its carton, quantity and
 * status. The line keeps both a ship quantity and status and a temporary quantity and status, each
 * in its own field. It links to its parent shipment and its document line through related objects.
 */
package dtv.xst.dao.inv.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;
import java.math.BigDecimal;

/**
 * Model of {@link IShipmentLineItem}.
 */
public class ShipmentLineItemModel extends AbstractDataModelImpl implements IShipmentLineItem {

    private static final long serialVersionUID = 1L;
    public String getCartonId() { return getString("CARTON_ID"); }
    public String getDocumentId() { return getString("DOCUMENT_ID"); }
    public String getDocumentTypeCode() { return getString("DOCUMENT_TYPE_CODE"); }
    /**
     * The document line number is an int stored beside the related InventoryLineItem object;
     * setInventoryDocumentLineNumber writes only the number.
     */
    public int getInventoryDocumentLineNumber() { return getIntValue("INVENTORY_DOCUMENT_LINE_NUMBER"); }
    public IInventoryDocumentLineItem getInventoryLineItem() { return getRelated("InventoryLineItem"); }
    public int getLineItemSequence() { return getIntValue("LINE_ITEM_SEQUENCE"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public IShipment getParentShipment() { return getRelated("ParentShipment"); }
    public long getRetailLocationId() { return getLongValue("RETAIL_LOCATION_ID"); }
    public BigDecimal getShipQuantity() { return getDecimal("SHIP_QUANTITY"); }
    public int getShipmentSequence() { return getIntValue("SHIPMENT_SEQUENCE"); }
    public String getStatusCode() { return getString("STATUS_CODE"); }
    /**
     * The temporary quantity and status are separate fields. Setting them leaves SHIP_QUANTITY and
     * STATUS_CODE unchanged, and nothing here copies one pair into the other.
     */
    public BigDecimal getTempShipQuantity() { return getDecimal("TEMP_SHIP_QUANTITY"); }
    public String getTempStatusCode() { return getString("TEMP_STATUS_CODE"); }
    public void setCartonId(String argCartonId) { setValue("CARTON_ID", argCartonId, null); }
    public void setInventoryDocumentLineNumber(int argInventoryDocumentLineNumber) { setValue("INVENTORY_DOCUMENT_LINE_NUMBER", argInventoryDocumentLineNumber, null); }
    public void setParentShipment(IShipment argParentShipment) { setRelated("ParentShipment", argParentShipment, null); }
    /**
     * Takes a BigDecimal that may be null; no sign or range check is made here.
     */
    public void setShipQuantity(BigDecimal argShipQuantity) { setValue("SHIP_QUANTITY", argShipQuantity, null); }
    public void setStatusCode(String argStatusCode) { setValue("STATUS_CODE", argStatusCode, null); }
    public void setTempShipQuantity(BigDecimal argTempShipQuantity) { setValue("TEMP_SHIP_QUANTITY", argTempShipQuantity, null); }
    public void setTempStatusCode(String argTempStatusCode) { setValue("TEMP_STATUS_CODE", argTempStatusCode, null); }
}
