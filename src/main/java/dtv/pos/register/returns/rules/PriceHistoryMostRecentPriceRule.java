package dtv.pos.register.returns.rules;

import dtv.pos.pricing.HistoricalPriceDateComparator;
import dtv.pricing2.IHistoricalPrice;

import java.util.Comparator;

/**
 * Price history lookup implementation that uses most recent date as a condition.
 *
 */
public class PriceHistoryMostRecentPriceRule extends PriceHistoryPriceRule {

    @Override
    protected Comparator<IHistoricalPrice> getPriceComparator() {
        // The base rule keeps the first entry after sorting, so this comparator's date ordering
        // decides which price is returned.
        return new HistoricalPriceDateComparator(true);
    }

}
