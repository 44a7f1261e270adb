package dtv.pos.register.returns.rules;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.pricing.PriceProvider;
import dtv.pricing2.IHistoricalPrice;
import dtv.xst.dao.itm.IItem;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Base class for price history lookup rules.
 *
 */
public abstract class PriceHistoryPriceRule {

    @Inject private SysConfigAccessor _sysConfig;

    /**
     * Lookups item's price history and picks appropriate one from the list.
     *
     * @param argItem The {@link IItem} instance
     * @return {@link IHistoricalPrice} instance
     */
    public IHistoricalPrice getResult(IItem argItem) {
        // Stays null when the item is null or when no history falls inside the lookup window.
        IHistoricalPrice priceToUse = null;
        if (argItem != null) {
            int daysBack = _sysConfig.getPriceHistoryLookupPreviousNumberOfDays();
            // The lookup window is a number of days taken from system configuration.
            List<? extends IHistoricalPrice> priceHistory = PriceProvider.getPriceHistory(argItem.getItemId(), daysBack);

            if (!priceHistory.isEmpty()) {
                // Sorts the returned list in place; the subclass comparator decides which price
                // ends up at index 0.
                Collections.sort(priceHistory, getPriceComparator());
                priceToUse = priceHistory.get(0);
            }
        }
        return priceToUse;
    }

    /**
     * Returns price comparator configured for concrete implementation.
     *
     * @return {@link Comparator}
     */
    protected abstract Comparator<IHistoricalPrice> getPriceComparator();

}
