/*
 * Extends the non-physical item with a BigDecimal computed price and a long count of expiration
 * days, both read-only here.
 */
package dtv.xst.dao.itm.impl;

import dtv.xst.dao.itm.IWarrantyItem;
import java.math.BigDecimal;

/**
 * Model of {@link IWarrantyItem}.
 */
public class WarrantyItemModel extends NonPhysicalItemModel implements IWarrantyItem {

    private static final long serialVersionUID = 1L;
    public BigDecimal getComputedPriceAmt() { return getDecimal("COMPUTED_PRICE_AMT"); }
    public long getExpirationDays() { return getLongValue("EXPIRATION_DAYS"); }
}
