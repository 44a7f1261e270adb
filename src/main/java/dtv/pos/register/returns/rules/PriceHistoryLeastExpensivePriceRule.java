package dtv.pos.register.returns.rules;

import dtv.pos.pricing.HistoricalPriceAmountComparator;
import dtv.pricing2.IHistoricalPrice;

import java.util.Comparator;

/**
 * Price history lookup implementation that uses least expensive price as a condition.
 *
 */
public class PriceHistoryLeastExpensivePriceRule extends PriceHistoryPriceRule {

    @Override
    protected Comparator<IHistoricalPrice> getPriceComparator() {
        // The base rule keeps the first entry after sorting, so this comparator's ordering decides
        // which price is returned.
        return new HistoricalPriceAmountComparator(false);
    }

}
