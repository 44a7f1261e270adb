package dtv.pricing2.engine;

import dtv.pricing2.Item;
import dtv.pricing2.PricingDeal;
import dtv.pricing2.ResultApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts the deals in the order they are tried, then hands them to the next engine: by sort order, then
 * priority. With resorting on, deals of the same sort order are tried most generous first (by what
 * each gives on its own).
 */
public class ResortingEngine implements IDealEngine {

    private IDealEngine _nextEngine;
    private boolean _useDealResorting;

    /**
     * Sets the engine the sorted deals go to (set by the bean configuration).
     * @param argNextEngine the engine
     */
    public void setNextEngine(IDealEngine argNextEngine) {
        _nextEngine = argNextEngine;
    }

    /** @return whether deals of the same sort order are tried most generous first */
    public boolean getUseDealResorting() {
        return _useDealResorting;
    }

    /** @param argValue whether deals of the same sort order are tried most generous first */
    public void setUseDealResorting(boolean argValue) {
        _useDealResorting = argValue;
    }

    @Override
    public List<ResultApplication> apply(List<Item> argItems, List<PricingDeal> argDeals) {
        List<PricingDeal> deals = new ArrayList<>(argDeals);
        Map<PricingDeal, BigDecimal> value = new HashMap<>();
        if (_useDealResorting) {
            for (PricingDeal deal : deals) {
                BigDecimal total = BigDecimal.ZERO;
                for (ResultApplication app : _nextEngine.apply(argItems, Collections.singletonList(deal))) {
                    total = total.add(app.getTotalAmountBrokered());
                }
                value.put(deal, total);
            }
        }
        Comparator<PricingDeal> order = Comparator.comparingInt(PricingDeal::getSortOrder)
            .thenComparing(Comparator.comparingInt(PricingDeal::getPriorityNudge).reversed());
        if (_useDealResorting) {
            order = order.thenComparing(d -> value.get(d), Comparator.reverseOrder());
        }
        deals.sort(order.thenComparing(PricingDeal::getId));
        return _nextEngine.apply(argItems, deals);
    }
}
