package dtv.pricing2.engine;

import dtv.pricing2.Item;
import dtv.pricing2.PricingDeal;
import dtv.pricing2.ResultApplication;

import java.util.List;

/**
 * Applies deals to items.
 */
public interface IDealEngine {

    /**
     * Applies deals to items.
     * @param argItems the priced items
     * @param argDeals the deals that may apply, in the order they are tried
     * @return the applications of the deals
     */
    List<ResultApplication> apply(List<Item> argItems, List<PricingDeal> argDeals);
}
