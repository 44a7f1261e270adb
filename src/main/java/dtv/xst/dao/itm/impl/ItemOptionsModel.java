/*
 * Per-item selling options: flags checked at sale time, quantity and price limits, codes, ids and
 * costs. Every getter is one keyed read typed as boolean, int, BigDecimal or String. Flags and
 * ints come back as primitives and can't be null, while decimals and strings are objects. The only
 * writers set the level code and the level value.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItemOptions;
import java.math.BigDecimal;

/**
 * Model of {@link IItemOptions}.
 */
public class ItemOptionsModel extends AbstractDataModelImpl implements IItemOptions {

    private static final long serialVersionUID = 1L;
    /**
     * The restocking fee flag and the fee amount are separate keys: getApplyRestockingFee reads a
     * boolean and getRestockingFee reads a BigDecimal.
     */
    public boolean getApplyRestockingFee() { return getBooleanValue("APPLY_RESTOCKING_FEE"); }
    public boolean getAttachedItems() { return getBooleanValue("ATTACHED_ITEMS"); }
    public BigDecimal getCompareAtPrice() { return getDecimal("COMPARE_AT_PRICE"); }
    public BigDecimal getCurrentSalePrice() { return getDecimal("CURRENT_SALE_PRICE"); }
    public String getDefaultSourceId() { return getString("DEFAULT_SOURCE_ID"); }
    public String getDefaultSourceType() { return getString("DEFAULT_SOURCE_TYPE"); }
    /**
     * Each getDisallow getter reads its own boolean key, and none is derived from another, so
     * changing one key affects one getter.
     */
    public boolean getDisallowCommission() { return getBooleanValue("DISALLOW_COMMISSION"); }
    public boolean getDisallowDeals() { return getBooleanValue("DISALLOW_DEALS"); }
    public boolean getDisallowDiscounts() { return getBooleanValue("DISALLOW_DISCOUNTS"); }
    public boolean getDisallowLayaway() { return getBooleanValue("DISALLOW_LAYAWAY"); }
    public boolean getDisallowOrder() { return getBooleanValue("DISALLOW_ORDER"); }
    public boolean getDisallowPriceChange() { return getBooleanValue("DISALLOW_PRICE_CHANGE"); }
    public boolean getDisallowRainCheck() { return getBooleanValue("DISALLOW_RAIN_CHECK"); }
    public boolean getDisallowSelfcheckout() { return getBooleanValue("DISALLOW_SELFCHECKOUT"); }
    public boolean getDisallowSendSale() { return getBooleanValue("DISALLOW_SEND_SALE"); }
    public boolean getDisallowSpecialOrder() { return getBooleanValue("DISALLOW_SPECIAL_ORDER"); }
    public boolean getDisallowWorkOrder() { return getBooleanValue("DISALLOW_WORK_ORDER"); }
    public String getDispositionCode() { return getString("DISPOSITION_CODE"); }
    public boolean getExcludeFromNetSales() { return getBooleanValue("EXCLUDE_FROM_NET_SALES"); }
    public String getExternalSystem() { return getString("EXTERNAL_SYSTEM"); }
    public String getFiscalItemDescription() { return getString("FISCAL_ITEM_DESCRIPTION"); }
    public String getFiscalItemId() { return getString("FISCAL_ITEM_ID"); }
    public boolean getFoodStampEligible() { return getBooleanValue("FOOD_STAMP_ELIGIBLE"); }
    /**
     * Force-quantity-of-one and the minimum and maximum sale unit counts are independent keys, and
     * this class doesn't check them against each other.
     */
    public boolean getForceQuantityOfOne() { return getBooleanValue("FORCE_QUANTITY_OF_ONE"); }
    public boolean getGenericItem() { return getBooleanValue("GENERIC_ITEM"); }
    /**
     * Quantities here are BigDecimal values, while QTY_SCALE is a separate int read by getQtyScale
     * and isn't applied by this class.
     */
    public BigDecimal getInitialSaleQuantity() { return getDecimal("INITIAL_SALE_QUANTITY"); }
    public String getItemAvailabilityCode() { return getString("ITEM_AVAILABILITY_CODE"); }
    public String getManufacturer() { return getString("MANUFACTURER"); }
    public BigDecimal getMaximumSaleUnitCount() { return getDecimal("MAXIMUM_SALE_UNIT_COUNT"); }
    /**
     * getMessages reads a boolean key, not a list of message rows.
     */
    public boolean getMessages() { return getBooleanValue("MESSAGES"); }
    public BigDecimal getMinimumSaleUnitCount() { return getDecimal("MINIMUM_SALE_UNIT_COUNT"); }
    public boolean getNoGiveaways() { return getBooleanValue("NO_GIVEAWAYS"); }
    public boolean getNotReturnable() { return getBooleanValue("NOT_RETURNABLE"); }
    public BigDecimal getPackSize() { return getDecimal("PACK_SIZE"); }
    public String getPartNumber() { return getString("PART_NUMBER"); }
    /**
     * getPromptForCustomer returns a String, while the other prompt-for getters return booleans.
     */
    public String getPromptForCustomer() { return getString("PROMPT_FOR_CUSTOMER"); }
    public boolean getPromptForDescription() { return getBooleanValue("PROMPT_FOR_DESCRIPTION"); }
    public boolean getPromptForPrice() { return getBooleanValue("PROMPT_FOR_PRICE"); }
    public boolean getPromptForQuantity() { return getBooleanValue("PROMPT_FOR_QUANTITY"); }
    public int getQtyScale() { return getIntValue("QTY_SCALE"); }
    public BigDecimal getRestockingFee() { return getDecimal("RESTOCKING_FEE"); }
    public String getSeasonCode() { return getString("SEASON_CODE"); }
    public String getSellingGroupId() { return getString("SELLING_GROUP_ID"); }
    public BigDecimal getShippingWeight() { return getDecimal("SHIPPING_WEIGHT"); }
    /**
     * Lead days are an int primitive, so there is no null result.
     */
    public int getSpecialOrderLeadDays() { return getIntValue("SPECIAL_ORDER_LEAD_DAYS"); }
    public String getStockStatus() { return getString("STOCK_STATUS"); }
    public boolean getSubstituteAvailable() { return getBooleanValue("SUBSTITUTE_AVAILABLE"); }
    /**
     * The tare unit code and the tare value are separate keys, one a String and one a BigDecimal.
     */
    public String getTareUnitOfMeasureCode() { return getString("TARE_UNIT_OF_MEASURE_CODE"); }
    public BigDecimal getTareValue() { return getDecimal("TARE_VALUE"); }
    public String getTaxGroupId() { return getString("TAX_GROUP_ID"); }
    public BigDecimal getUnitCost() { return getDecimal("UNIT_COST"); }
    public String getUnitOfMeasureCode() { return getString("UNIT_OF_MEASURE_CODE"); }
    public String getVendorId() { return getString("VENDOR_ID"); }
    public boolean getWarranty() { return getBooleanValue("WARRANTY"); }
    /**
     * Uses the is prefix, unlike the other boolean getters here. getItemAvailabilityCode reads a
     * separate String key.
     */
    public boolean isItemNotAvailable() { return getBooleanValue("ITEM_NOT_AVAILABLE"); }
    /**
     * These are the only writers in this class, and each stores its argument under its own key.
     */
    public void setLevelCode(String argLevelCode) { setValue("LEVEL_CODE", argLevelCode, null); }
    public void setLevelValue(String argLevelValue) { setValue("LEVEL_VALUE", argLevelValue, null); }
}
