package dtv.pricing2.engine;

import dtv.pricing2.Item;
import dtv.pricing2.PricingAdapter;
import dtv.pricing2.PricingDeal;
import dtv.pricing2.ResultApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Splits the items counted in whole units into one item per unit, so that deals can take single
 * units, then hands them to the next engine. Items sold by a unit of measure (weight...) stay whole.
 */
public class UomSplittingEngine implements IDealEngine {

    /** The item field that tells whether an item is sold by a unit of measure. */
    public static final String REQUIRE_UOM_FIELD = "RequireUom";

    @Inject
    private PricingAdapter _pricingAdapter;

    private IDealEngine _nextEngine;

    /**
     * Sets the engine the split items go to (set by the bean configuration).
     * @param argNextEngine the engine
     */
    public void setNextEngine(IDealEngine argNextEngine) {
        _nextEngine = argNextEngine;
    }

    /**
     * Tells whether an item is split into units: it is counted in whole units, more than one, and is
     * not sold by a unit of measure.
     * @param argItem the item
     * @return true if it is split
     */
    public boolean shouldSplit(Item argItem) {
        long single = _pricingAdapter.convertQuantity(BigDecimal.ONE);
        long quantity = Math.abs(argItem.getQuantity());
        return quantity > single && quantity % single == 0 && !Boolean.TRUE.equals(argItem.getField(REQUIRE_UOM_FIELD));
    }

    @Override
    public List<ResultApplication> apply(List<Item> argItems, List<PricingDeal> argDeals) {
        long single = _pricingAdapter.convertQuantity(BigDecimal.ONE);
        List<Item> units = new ArrayList<>();
        for (Item item : argItems) {
            if (shouldSplit(item)) {
                long count = Math.abs(item.getQuantity()) / single;
                for (int i = 0; i < count; i++) {
                    units.add(item.makeUnit(i, Long.signum(item.getQuantity()) * single));
                }
            } else {
                units.add(item);
            }
        }
        return _nextEngine.apply(units, argDeals);
    }
}
