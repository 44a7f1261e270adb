package dtv.pricing2;

import java.util.List;

/**
 * A set of deals the deal engine may apply.
 */
public abstract class DealSpace {

    /** @return the deals of this space */
    public abstract List<PricingDeal> getDealSpace();
}
