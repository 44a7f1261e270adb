package dtv.pos.pricing.promote.pricing;

import dtv.pricing2.Item;
import dtv.pricing2.Result;
import dtv.pricing2.ResultAppPredication;
import dtv.pricing2.ResultApplication;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Class which delivers the result of prices calculation received through Promote pricing engine.
 */
public class PromoteResult implements Result {

    /**
     * Promote calculation result is not available for the client
     */
    @Override
    public Collection<ResultApplication> getDealResults() {
        // The collections returned here and below are immutable and empty.
        return Collections.emptyList();
    }

    /**
     * Promote calculation result deal id to deal map is not available for the client
     */
    @Override
    public Map<String, Collection<ResultApplication>> getDealResultsForDeal() {
        return Collections.emptyMap();
    }

    /**
     * Promote calculation result is not available for the client
     */
    @Override
    public Map<Item, Collection<ResultAppPredication>> getDealResultsForLineItem() {
        return Collections.emptyMap();
    }

    /**
     * Promote calculation result is not available for the client
     */
    @Override
    public BigDecimal getTotalDiscountBrokered() {
        // Always zero, matching the empty result collections above.
        return BigDecimal.ZERO;
    }
}
