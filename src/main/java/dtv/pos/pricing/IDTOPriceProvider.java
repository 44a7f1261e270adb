package dtv.pos.pricing;

import dtv.pricing2.IHistoricalPrice;
import dtv.pricing2.PriceContext;
import dtv.xst.cleandto.itm.ItemPrices;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Finds item prices through the prices service.
 *
 * @param <T> the kind of price history entries
 */
public interface IDTOPriceProvider<T extends IHistoricalPrice> {

    /**
     * @param argItemId an item
     * @param argQty the quantity
     * @return the best price of the item today
     */
    PriceContext getActualPrice(String argItemId, BigDecimal argQty);

    /**
     * @param argItemId an item
     * @param argPriceDate the date
     * @param argQty the quantity
     * @return the best price of the item on the date
     */
    PriceContext getActualPrice(String argItemId, Date argPriceDate, BigDecimal argQty);

    /**
     * @param argItemId an item
     * @param argQty the quantity
     * @param argPriceType a price type
     * @return the price of that type today
     */
    PriceContext getSpecialPrice(String argItemId, BigDecimal argQty, String argPriceType);

    /**
     * @param argItemId an item
     * @param argPriceDate the date
     * @param argQty the quantity
     * @param argPriceType a price type
     * @return the price of that type on the date
     */
    PriceContext getSpecialPrice(String argItemId, Date argPriceDate, BigDecimal argQty, String argPriceType);

    /**
     * @param argItemId an item
     * @param argDate the date, null for now
     * @param argQty the quantity, null for one
     * @param argPriceTypes the price types, null for the applicable ones
     * @return the best price of each type
     */
    Collection<ItemPrices> getAllBestPricesByType(String argItemId, Date argDate, BigDecimal argQty,
            Collection<String> argPriceTypes);

    /**
     * @param argItemId an item
     * @param argDate the date, null for now
     * @param argQty the quantity, null for one
     * @param argPriceTypes the price types, null for the applicable ones
     * @return every price of the types
     */
    Collection<ItemPrices> getAllPricesByPricingType(String argItemId, Date argDate, BigDecimal argQty,
            Collection<String> argPriceTypes);

    /**
     * @param argItemId an item
     * @return the best current price of each applicable type
     */
    Collection<ItemPrices> getMyBestCurrentPrices(String argItemId);

    /**
     * @param argItemId an item
     * @param argDaysBack how many days back
     * @return the item's prices over those days
     */
    List<T> getPriceHistory(String argItemId, int argDaysBack);

    /**
     * @param argItemId an item
     * @param argDaysBack how many days back
     * @return the lowest price of the item over those days
     */
    T getLowestPrice(String argItemId, int argDaysBack);
}
