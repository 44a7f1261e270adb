package dtv.pos.pricing;

import dtv.pricing2.IHistoricalPrice;
import dtv.pricing2.PriceContext;
import dtv.xst.dao.itm.IItemPrices;
import dtv.xst.daocommon.IHierarchyItem;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Finds item prices by walking a hierarchy (of locations or prices) from this store upward: the
 * nearest level with a price of a price type wins for that type.
 *
 * @param <T> the kind of price history entries
 */
public interface IHierarchicalPriceProvider<T extends IHistoricalPrice> {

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
     * @param argLevels the levels to search, null for this store's hierarchy
     * @param argQty the quantity, null for one
     * @param argPriceTypes the price types, null for the applicable ones
     * @return the best price of each type
     */
    Collection<IItemPrices> getAllBestPricesByType(String argItemId, Date argDate,
            Collection<? extends IHierarchyItem> argLevels, BigDecimal argQty, Collection<String> argPriceTypes);

    /**
     * As {@link #getAllBestPricesByType(String, Date, Collection, BigDecimal, Collection)}, choosing
     * from prices already loaded.
     *
     * @param argItemId an item
     * @param argDate the date, null for now
     * @param argLevels the levels to search, null for this store's hierarchy
     * @param argQty the quantity, null for one
     * @param argPriceTypes the price types, null for the applicable ones
     * @param argResultItemsPricesList the loaded prices (null or empty: query them)
     * @return the best price of each type
     */
    Collection<IItemPrices> getAllBestPricesByType(String argItemId, Date argDate,
            Collection<? extends IHierarchyItem> argLevels, BigDecimal argQty, Collection<String> argPriceTypes,
            List<IItemPrices> argResultItemsPricesList);

    /**
     * @param argItemId an item
     * @param argDate the date, null for now
     * @param argLevels the levels to search, null for this store's hierarchy
     * @param argQty the quantity, null for one
     * @param argPriceTypes the price types, null for the applicable ones
     * @return every price of the types at every level
     */
    Collection<IItemPrices> getAllPricesByPricingType(String argItemId, Date argDate,
            Collection<? extends IHierarchyItem> argLevels, BigDecimal argQty, Collection<String> argPriceTypes);

    /**
     * @param argItemId an item
     * @return the best current price of each applicable type
     */
    Collection<IItemPrices> getMyBestCurrentPrices(String argItemId);

    /**
     * @param argItemId an item
     * @param argDaysBack how many days back
     * @return the item's prices over those days, newest first
     */
    List<T> getPriceHistory(String argItemId, int argDaysBack);

    /**
     * @param argItemId an item
     * @param argDaysBack how many days back
     * @return the lowest price of the item over those days
     */
    T getLowestPrice(String argItemId, int argDaysBack);

    /**
     * @param argLevel a level
     * @return the level and its ancestors, nearest first
     */
    List<? extends IHierarchyItem> getHierarchy(IHierarchyItem argLevel);

    /**
     * @param argRetailLocationId a store
     * @return the store's level of the hierarchy
     */
    IHierarchyItem getMyHierarchyNode(int argRetailLocationId);
}
