package dtv.pos.pricing;

import dtv.pricing2.IHistoricalPrice;

import java.util.Comparator;

/**
 * Sort HistoricalPrice records based on prices.
 * 
 */
public class HistoricalPriceAmountComparator implements Comparator<IHistoricalPrice> {
    private boolean _descending = false;

    /**
     * Constructor for this instance.
     *
     * @param argDescending true to sort in descending order
     */
    public HistoricalPriceAmountComparator(boolean argDescending) {
        _descending = argDescending;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(IHistoricalPrice argO1, IHistoricalPrice argO2) {
        // Negating keeps ties at zero, so descending order only flips unequal prices. Both records
        // and their prices must be non-null.
        int result = argO1.getPrice().compareTo(argO2.getPrice());
        return _descending ? (-result) : (result);
    }

}
