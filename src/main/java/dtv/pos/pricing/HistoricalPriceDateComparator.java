package dtv.pos.pricing;

import dtv.pricing2.IHistoricalPrice;
import dtv.util.DateRange;

import java.util.Comparator;

/**
 * Sort HistoricalPrice records based on the start dates of their effective ranges.
 * 
 */
public class HistoricalPriceDateComparator implements Comparator<IHistoricalPrice> {
    private boolean _descending = false;

    /**
     * Constructor for this instance.
     * 
     * @param argDescending true to sort in descending order
     */
    public HistoricalPriceDateComparator(boolean argDescending) {
        _descending = argDescending;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compare(IHistoricalPrice argO1, IHistoricalPrice argO2) {
        DateRange range1 = argO1.getEffectiveRange();
        DateRange range2 = argO2.getEffectiveRange();

        // Only start dates are compared, so records with the same start but different end dates
        // compare equal. Both ranges and their start dates must be non-null.
        int result = range1.getStartDate().compareTo(range2.getStartDate());
        return _descending ? (-result) : (result);
    }

}
