package dtv.xst.dao.itm;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model item options.
 */
public interface IItemOptions
        extends IDataModel {

    /** @return the apply restocking fee */
    boolean getApplyRestockingFee();

    /** @return the attached items */
    boolean getAttachedItems();

    /** @return the compare at price */
    BigDecimal getCompareAtPrice();

    /** @return the current sale price */
    BigDecimal getCurrentSalePrice();

    /** @return the default source id */
    String getDefaultSourceId();

    /** @return the default source type */
    String getDefaultSourceType();

    /** @return the disallow commission */
    boolean getDisallowCommission();

    /** @return the disallow deals */
    boolean getDisallowDeals();

    /** @return the disallow discounts */
    boolean getDisallowDiscounts();

    /** @return the disallow layaway */
    boolean getDisallowLayaway();

    /** @return the disallow order */
    boolean getDisallowOrder();

    /** @return the disallow price change */
    boolean getDisallowPriceChange();

    /** @return the disallow rain check */
    boolean getDisallowRainCheck();

    /** @return the disallow selfcheckout */
    boolean getDisallowSelfcheckout();

    /** @return the disallow send sale */
    boolean getDisallowSendSale();

    /** @return the disallow special order */
    boolean getDisallowSpecialOrder();

    /** @return the disallow work order */
    boolean getDisallowWorkOrder();

    /** @return the disposition code */
    String getDispositionCode();

    /** @return the exclude from net sales */
    boolean getExcludeFromNetSales();

    /** @return the external system */
    String getExternalSystem();

    /** @return the fiscal item description */
    String getFiscalItemDescription();

    /** @return the fiscal item id */
    String getFiscalItemId();

    /** @return the food stamp eligible */
    boolean getFoodStampEligible();

    /** @return the force quantity of one */
    boolean getForceQuantityOfOne();

    /** @return the generic item */
    boolean getGenericItem();

    /** @return the initial sale quantity */
    BigDecimal getInitialSaleQuantity();

    /** @return the item availability code */
    String getItemAvailabilityCode();

    /** @return the manufacturer */
    String getManufacturer();

    /** @return the maximum sale unit count */
    BigDecimal getMaximumSaleUnitCount();

    /** @return the messages */
    boolean getMessages();

    /** @return the minimum sale unit count */
    BigDecimal getMinimumSaleUnitCount();

    /** @return the no giveaways */
    boolean getNoGiveaways();

    /** @return the not returnable */
    boolean getNotReturnable();

    /** @return the pack size */
    BigDecimal getPackSize();

    /** @return the part number */
    String getPartNumber();

    /** @return the prompt for customer */
    String getPromptForCustomer();

    /** @return the prompt for description */
    boolean getPromptForDescription();

    /** @return the prompt for price */
    boolean getPromptForPrice();

    /** @return the prompt for quantity */
    boolean getPromptForQuantity();

    /** @return the qty scale */
    int getQtyScale();

    /** @return the restocking fee */
    BigDecimal getRestockingFee();

    /** @return the season code */
    String getSeasonCode();

    /** @return the selling group id */
    String getSellingGroupId();

    /** @return the shipping weight */
    BigDecimal getShippingWeight();

    /** @return the special order lead days */
    int getSpecialOrderLeadDays();

    /** @return the stock status */
    String getStockStatus();

    /** @return the substitute available */
    boolean getSubstituteAvailable();

    /** @return the tare unit of measure code */
    String getTareUnitOfMeasureCode();

    /** @return the tare value */
    BigDecimal getTareValue();

    /** @return the tax group id */
    String getTaxGroupId();

    /** @return the unit cost */
    BigDecimal getUnitCost();

    /** @return the unit of measure code */
    String getUnitOfMeasureCode();

    /** @return the vendor id */
    String getVendorId();

    /** @return the warranty */
    boolean getWarranty();

    /** @return whether item not available */
    boolean isItemNotAvailable();

    /** @param argLevelCode the level code */
    void setLevelCode(String argLevelCode);

    /** @param argLevelValue the level value */
    void setLevelValue(String argLevelValue);
}
