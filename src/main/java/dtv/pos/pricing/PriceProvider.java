package dtv.pos.pricing;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.PriceTypes;
import dtv.pricing2.IHistoricalPrice;
import dtv.pricing2.PriceContext;
import dtv.xst.dao.itm.IItemPrices;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * Static access to the store's item prices: the one price provider of the program (the bean
 * priceProvider shares this singleton, so Spring fills its provider).
 */
public class PriceProvider {

    /** The price type of the maximum retail price printed on an item. */
    private static final String MRP_PRICE_TYPE = "MRP";

    private static PriceProvider instance_;

    @Inject
    private IHierarchicalPriceProvider<IHistoricalPrice> _provider;

    /** @return the singleton */
    public static synchronized PriceProvider getInstance() {
        if (instance_ == null) {
            instance_ = new PriceProvider();
        }
        return instance_;
    }

    /**
     * @param argItemId an item
     * @return the best price of one unit of the item today
     */
    public static PriceContext getActualPrice(String argItemId) {
        return provider().getActualPrice(argItemId, BigDecimal.ONE);
    }

    /**
     * @param argItemId an item
     * @param argQty the quantity
     * @return the best price of the item today for the quantity
     */
    public static PriceContext getActualPrice(String argItemId, BigDecimal argQty) {
        return provider().getActualPrice(argItemId, argQty);
    }

    /**
     * @param argItemId an item
     * @param argDate a date
     * @return the best price of one unit of the item on the date
     */
    public static PriceContext getActualPrice(String argItemId, Date argDate) {
        return provider().getActualPrice(argItemId, argDate, BigDecimal.ONE);
    }

    /**
     * @param argItemId an item
     * @param argQty the quantity
     * @return the regular price of the item today
     */
    public static PriceContext getRegularPrice(String argItemId, BigDecimal argQty) {
        return provider().getSpecialPrice(argItemId, argQty, PriceTypes.REGULAR_PRICE.name());
    }

    /**
     * @param argItemId an item
     * @param argDaysBack how many days back
     * @return the item's prices over those days
     */
    public static List<? extends IHistoricalPrice> getPriceHistory(String argItemId, int argDaysBack) {
        return provider().getPriceHistory(argItemId, argDaysBack);
    }

    /**
     * @param argItemId an item
     * @param argDaysBack how many days back
     * @return the lowest price of the item over those days
     */
    public static IHistoricalPrice getLowestPrice(String argItemId, int argDaysBack) {
        return provider().getLowestPrice(argItemId, argDaysBack);
    }

    /**
     * @param argItemId an item
     * @param argQty the quantity
     * @return every maximum retail price (price type MRP) of the item today
     */
    public static Collection<IItemPrices> getAllMRPs(String argItemId, BigDecimal argQty) {
        return new ArrayList<>(provider().getAllPricesByPricingType(argItemId, null, null, argQty,
                Collections.singletonList(MRP_PRICE_TYPE)));
    }

    private static IHierarchicalPriceProvider<IHistoricalPrice> provider() {
        return getInstance()._provider;
    }
}
