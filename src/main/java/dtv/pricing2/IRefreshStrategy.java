package dtv.pricing2;

import java.util.List;

/**
 * Loads a kind of deal into the global deal space.
 */
public interface IRefreshStrategy {

    /** Loads the deals again. */
    void refresh();

    /** @return the deals last loaded */
    List<PricingDeal> getDeals();
}
