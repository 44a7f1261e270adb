package dtv.pos.register.returns.prorate;

import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.itm.IRefundSchedule;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Providers for prorated refund data.
 */
public interface IProratedRefundProvider {

    /**
     * Gets the refund price amount and relevant time period.
     * 
     * @param argItem The returned item
     * @param argReturnDate The return date (to find the proper schedule)
     * @param argPurchaseDate The date on which the item was purchased
     * @param argPurchasePrice The price for which the item was purchased
     * @return The refund amount and the relevant proration time periods
     */
    public ProratedRefundData getRefundData(IItem argItem, Date argReturnDate, Date argPurchaseDate,
            BigDecimal argPurchasePrice);

    /**
     * Gets the line item's refund schedule.
     * 
     * @param argItem The returned item
     * @param argReturnDate The return date (to find the proper schedule)
     * @return The schedule that matches the current return date, or null if none exists
     */
    public IRefundSchedule getRefundSchedule(IItem argItem, Date argReturnDate);

}
