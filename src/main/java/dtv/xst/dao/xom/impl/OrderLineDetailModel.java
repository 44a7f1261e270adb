/*
 * Order detail for one line of an order: stores item, quantity, price, tax, shipping, fulfillment
 * and status fields as named columns, and links related objects for ship methods, the parent order
 * line and the source and fulfillment modifiers. Balance modifiers and fees are two named lists
 * filled by addBalanceModifier and addFeeModifier and read by getBalanceModifiers and getFees. Its
 * properties are typed as IOrderLineDetailProperty, which OrderLineDetailPropertyModel implements.
 * Every value goes through the inherited name-based setValue, setRelated, addToList, getList and
 * getRelated, so no instance fields of this class hold state.
 */
package dtv.xst.dao.xom.impl;

import dtv.xst.dao.inv.IShipperMethod;
import dtv.xst.dao.xom.IBalanceModifier;
import dtv.xst.dao.xom.IFeeModifier;
import dtv.xst.dao.xom.IFulfillmentModifier;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderLineDetailModel;
import dtv.xst.dao.xom.IOrderLineDetailProperty;
import dtv.xst.dao.xom.ISourceModifier;
import java.math.BigDecimal;
import java.util.List;

/**
 * Model of {@link IOrderLineDetail}.
 */
public class OrderLineDetailModel extends OrderDetailModel<IOrderLineDetailProperty> implements IOrderLineDetail, IOrderLineDetailModel {

    private static final long serialVersionUID = 1L;
    /**
     * Adding appends under the list name the getter reads, "BalanceModifiers" here and "Fees" for
     * fee modifiers; the names must match between add and get.
     */
    public void addBalanceModifier(IBalanceModifier argBalanceModifier) { addToList("BalanceModifiers", argBalanceModifier, null); }
    public void addFeeModifier(IFeeModifier argFeeModifier) { addToList("Fees", argFeeModifier, null); }
    /**
     * The actual ship method is kept twice, as a string code in ACTUAL_SHIP_METHOD and as a
     * related IShipperMethod under its own relation name; setActualShipMethod changes only the
     * code, and nothing in this class updates the related object with it.
     */
    public String getActualShipMethod() { return getString("ACTUAL_SHIP_METHOD"); }
    public IShipperMethod getActualShipMethodObject() { return getRelated("ActualShipMethodObject"); }
    public List<IBalanceModifier> getBalanceModifiers() { return getList("BalanceModifiers"); }
    /**
     * Money values are stored as given in separate BigDecimal columns; this class does not derive
     * EXTENDED_PRICE from UNIT_PRICE and QUANTITY or fold CUSTOMIZATION_CHARGE, EXTENDED_FREIGHT
     * or TAX_AMOUNT into any total, so callers keep them consistent.
     */
    public BigDecimal getCustomizationCharge() { return getDecimal("CUSTOMIZATION_CHARGE"); }
    public int getDetailLineNumber() { return getIntValue("DETAIL_LINE_NUMBER"); }
    /**
     * Flags such as DROP_SHIP, GIFT_WRAP and SHIP_ALONE are read as primitive booleans through
     * getBooleanValue.
     */
    public boolean getDropShip() { return getBooleanValue("DROP_SHIP"); }
    public BigDecimal getExtendedFreight() { return getDecimal("EXTENDED_FREIGHT"); }
    public BigDecimal getExtendedPrice() { return getDecimal("EXTENDED_PRICE"); }
    public String getExternalOrderId() { return getString("EXTERNAL_ORDER_ID"); }
    public List<IFeeModifier> getFees() { return getList("Fees"); }
    public IFulfillmentModifier getFulfillmentModifier() { return getRelated("FulfillmentModifier"); }
    public String getFulfillmentType() { return getString("FULFILLMENT_TYPE"); }
    public boolean getGiftWrap() { return getBooleanValue("GIFT_WRAP"); }
    public String getItemId() { return getString("ITEM_ID"); }
    public String getLineMessage() { return getString("LINE_MESSAGE"); }
    public String getNotes() { return getString("NOTES"); }
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    /**
     * The parent order line is read as a related object named "ParentOrderLine"; this class has no
     * setter for it.
     */
    public IOrderLine getParentOrderLine() { return getRelated("ParentOrderLine"); }
    public BigDecimal getQuantity() { return getDecimal("QUANTITY"); }
    /**
     * Like the actual ship method, the selected one is held as a SELECTED_SHIP_METHOD code and a
     * separate related object, and only the code is written here.
     */
    public String getSelectedShipMethod() { return getString("SELECTED_SHIP_METHOD"); }
    public IShipperMethod getSelectedShipMethodObject() { return getRelated("SelectedShipMethodObject"); }
    public boolean getShipAlone() { return getBooleanValue("SHIP_ALONE"); }
    public BigDecimal getShipWeight() { return getDecimal("SHIP_WEIGHT"); }
    public ISourceModifier getSourceModifier() { return getRelated("SourceModifier"); }
    /**
     * Status is three columns, a code, a reason and a reason note, each set independently.
     */
    public String getStatusCode() { return getString("STATUS_CODE"); }
    public String getStatusCodeReason() { return getString("STATUS_CODE_REASON"); }
    public String getStatusCodeReasonNote() { return getString("STATUS_CODE_REASON_NOTE"); }
    public BigDecimal getTaxAmount() { return getDecimal("TAX_AMOUNT"); }
    public String getTrackingNumber() { return getString("TRACKING_NUMBER"); }
    public BigDecimal getUnitPrice() { return getDecimal("UNIT_PRICE"); }
    public void setActualShipMethod(String argActualShipMethod) { setValue("ACTUAL_SHIP_METHOD", argActualShipMethod, null); }
    public void setCustomizationCharge(BigDecimal argCustomizationCharge) { setValue("CUSTOMIZATION_CHARGE", argCustomizationCharge, null); }
    /**
     * DETAIL_LINE_NUMBER is the same column name that FulfillmentModifierModel.setDetailLineNumber
     * writes on its own record.
     */
    public void setDetailLineNumber(int argDetailLineNumber) { setValue("DETAIL_LINE_NUMBER", argDetailLineNumber, null); }
    public void setDropShip(boolean argDropShip) { setValue("DROP_SHIP", argDropShip, null); }
    public void setExtendedFreight(BigDecimal argExtendedFreight) { setValue("EXTENDED_FREIGHT", argExtendedFreight, null); }
    public void setExtendedPrice(BigDecimal argExtendedPrice) { setValue("EXTENDED_PRICE", argExtendedPrice, null); }
    public void setExternalOrderId(String argExternalOrderId) { setValue("EXTERNAL_ORDER_ID", argExternalOrderId, null); }
    /**
     * Fulfillment and source modifiers are held as related objects by name, not as columns;
     * getFulfillmentModifier and getSourceModifier read back the same names.
     */
    public void setFulfillmentModifier(IFulfillmentModifier argFulfillmentModifier) { setRelated("FulfillmentModifier", argFulfillmentModifier, null); }
    public void setFulfillmentType(String argFulfillmentType) { setValue("FULFILLMENT_TYPE", argFulfillmentType, null); }
    public void setGiftWrap(boolean argGiftWrap) { setValue("GIFT_WRAP", argGiftWrap, null); }
    public void setItemId(String argItemId) { setValue("ITEM_ID", argItemId, null); }
    public void setLineMessage(String argLineMessage) { setValue("LINE_MESSAGE", argLineMessage, null); }
    public void setNotes(String argNotes) { setValue("NOTES", argNotes, null); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public void setQuantity(BigDecimal argQuantity) { setValue("QUANTITY", argQuantity, null); }
    public void setSelectedShipMethod(String argSelectedShipMethod) { setValue("SELECTED_SHIP_METHOD", argSelectedShipMethod, null); }
    public void setShipAlone(boolean argShipAlone) { setValue("SHIP_ALONE", argShipAlone, null); }
    public void setShipWeight(BigDecimal argShipWeight) { setValue("SHIP_WEIGHT", argShipWeight, null); }
    public void setSourceModifier(ISourceModifier argSourceModifier) { setRelated("SourceModifier", argSourceModifier, null); }
    public void setStatusCode(String argStatusCode) { setValue("STATUS_CODE", argStatusCode, null); }
    public void setStatusCodeReason(String argStatusCodeReason) { setValue("STATUS_CODE_REASON", argStatusCodeReason, null); }
    public void setStatusCodeReasonNote(String argStatusCodeReasonNote) { setValue("STATUS_CODE_REASON_NOTE", argStatusCodeReasonNote, null); }
    public void setTaxAmount(BigDecimal argTaxAmount) { setValue("TAX_AMOUNT", argTaxAmount, null); }
    public void setTrackingNumber(String argTrackingNumber) { setValue("TRACKING_NUMBER", argTrackingNumber, null); }
    public void setUnitPrice(BigDecimal argUnitPrice) { setValue("UNIT_PRICE", argUnitPrice, null); }
}
