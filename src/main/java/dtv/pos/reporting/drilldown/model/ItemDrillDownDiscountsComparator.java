/*
 * Orders items by ascending discount amount using BigDecimal.compareTo, so 2.0 and 2.00 compare
 * equal; a null amount throws NullPointerException.
 */
package dtv.pos.reporting.drilldown.model;

import java.util.Comparator;

/**
 * Comparator used for sorting DrillDownItems by discount amount.
 */
public class ItemDrillDownDiscountsComparator implements Comparator<IDrillDownItem> {

    /**
     * Constructor
     */
    public ItemDrillDownDiscountsComparator() {
        super();
    }

    @Override
    public int compare(IDrillDownItem argO1, IDrillDownItem argO2) {
        return argO1.getDiscountAmount().compareTo(argO2.getDiscountAmount());
    }
}
