package dtv.xst.dao.xom;

import java.math.BigDecimal;
import java.util.List;

import dtv.data2.access.IHasDataProperty;
import dtv.xst.dao.inv.IShipperMethod;

/**
 * The ordered quantity of an order line, with its fulfillment.
 */
public interface IOrderLineDetail
        extends IOrderDetail, IHasDataProperty<IOrderLineDetailProperty> {

    /**
     * Adds a balance modifier.
     * @param argBalanceModifier the balance modifier
     */
    void addBalanceModifier(IBalanceModifier argBalanceModifier);

    /**
     * Adds a fee modifier.
     * @param argFeeModifier the fee modifier
     */
    void addFeeModifier(IFeeModifier argFeeModifier);

    /** @return the actual ship method */
    String getActualShipMethod();

    /** @return the actual ship method object */
    IShipperMethod getActualShipMethodObject();

    /** @return the balance modifiers */
    List<IBalanceModifier> getBalanceModifiers();

    /** @return the customization charge */
    BigDecimal getCustomizationCharge();

    /** @return the detail line number */
    int getDetailLineNumber();

    /** @return the drop ship */
    boolean getDropShip();

    /** @return the extended freight */
    BigDecimal getExtendedFreight();

    /** @return the extended price */
    BigDecimal getExtendedPrice();

    /** @return the external order id */
    String getExternalOrderId();

    /** @return the fees */
    List<IFeeModifier> getFees();

    /** @return the fulfillment modifier */
    IFulfillmentModifier getFulfillmentModifier();

    /** @return the fulfillment type */
    String getFulfillmentType();

    /** @return the gift wrap */
    boolean getGiftWrap();

    /** @return the item id */
    String getItemId();

    /** @return the line message */
    String getLineMessage();

    /** @return the notes */
    String getNotes();

    /** @return the organization id */
    long getOrganizationId();

    /** @return the parent order line */
    IOrderLine getParentOrderLine();

    /** @return the properties */
    List<IOrderLineDetailProperty> getProperties();

    /** @return the quantity */
    BigDecimal getQuantity();

    /** @return the selected ship method */
    String getSelectedShipMethod();

    /** @return the selected ship method object */
    IShipperMethod getSelectedShipMethodObject();

    /** @return the ship alone */
    boolean getShipAlone();

    /** @return the ship weight */
    BigDecimal getShipWeight();

    /** @return the source modifier */
    ISourceModifier getSourceModifier();

    /** @return the status code */
    String getStatusCode();

    /** @return the status code reason */
    String getStatusCodeReason();

    /** @return the status code reason note */
    String getStatusCodeReasonNote();

    /** @return the tax amount */
    BigDecimal getTaxAmount();

    /** @return the tracking number */
    String getTrackingNumber();

    /** @return the unit price */
    BigDecimal getUnitPrice();

    /** @param argActualShipMethod the actual ship method */
    void setActualShipMethod(String argActualShipMethod);

    /** @param argCustomizationCharge the customization charge */
    void setCustomizationCharge(BigDecimal argCustomizationCharge);

    /** @param argDetailLineNumber the detail line number */
    void setDetailLineNumber(int argDetailLineNumber);

    /** @param argDropShip the drop ship */
    void setDropShip(boolean argDropShip);

    /** @param argExtendedFreight the extended freight */
    void setExtendedFreight(BigDecimal argExtendedFreight);

    /** @param argExtendedPrice the extended price */
    void setExtendedPrice(BigDecimal argExtendedPrice);

    /** @param argExternalOrderId the external order id */
    void setExternalOrderId(String argExternalOrderId);

    /** @param argFulfillmentModifier the fulfillment modifier */
    void setFulfillmentModifier(IFulfillmentModifier argFulfillmentModifier);

    /** @param argFulfillmentType the fulfillment type */
    void setFulfillmentType(String argFulfillmentType);

    /** @param argGiftWrap the gift wrap */
    void setGiftWrap(boolean argGiftWrap);

    /** @param argItemId the item id */
    void setItemId(String argItemId);

    /** @param argLineMessage the line message */
    void setLineMessage(String argLineMessage);

    /** @param argNotes the notes */
    void setNotes(String argNotes);

    /** @param argOrganizationId the organization id */
    void setOrganizationId(long argOrganizationId);

    /** @param argQuantity the quantity */
    void setQuantity(BigDecimal argQuantity);

    /** @param argSelectedShipMethod the selected ship method */
    void setSelectedShipMethod(String argSelectedShipMethod);

    /** @param argShipAlone the ship alone */
    void setShipAlone(boolean argShipAlone);

    /** @param argShipWeight the ship weight */
    void setShipWeight(BigDecimal argShipWeight);

    /** @param argSourceModifier the source modifier */
    void setSourceModifier(ISourceModifier argSourceModifier);

    /** @param argStatusCode the status code */
    void setStatusCode(String argStatusCode);

    /** @param argStatusCodeReason the status code reason */
    void setStatusCodeReason(String argStatusCodeReason);

    /** @param argStatusCodeReasonNote the status code reason note */
    void setStatusCodeReasonNote(String argStatusCodeReasonNote);

    /** @param argTaxAmount the tax amount */
    void setTaxAmount(BigDecimal argTaxAmount);

    /** @param argTrackingNumber the tracking number */
    void setTrackingNumber(String argTrackingNumber);

    /** @param argUnitPrice the unit price */
    void setUnitPrice(BigDecimal argUnitPrice);
}
