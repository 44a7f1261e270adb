/*
 * Read-only price row for an item, carrying a price property code, a level code and value, and an
 * effective and expiration date, with price and pricing quantity as BigDecimal.
 */
package dtv.xst.dao.itm.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.itm.IItemPrices;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IItemPrices}.
 */
public class ItemPricesModel extends AbstractDataModelImpl implements IItemPrices {

    private static final long serialVersionUID = 1L;
    public Date getEffectiveDate() { return getDate("EFFECTIVE_DATE"); }
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
    public String getItemId() { return getString("ITEM_ID"); }
    public String getItemPricePropertyCode() { return getString("ITEM_PRICE_PROPERTY_CODE"); }
    public String getLevelCode() { return getString("LEVEL_CODE"); }
    public String getLevelValue() { return getString("LEVEL_VALUE"); }
    /**
     * Price and pricing quantity are separate values, and this class does no arithmetic or
     * checking between them.
     */
    public BigDecimal getPrice() { return getDecimal("PRICE"); }
    public BigDecimal getPricingQuantity() { return getDecimal("PRICING_QUANTITY"); }
}
