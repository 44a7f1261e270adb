package dtv.pricing2;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * The deals in effect when a transaction began.
 */
public class DealSpaceTransactionBegin extends DealSpace {

    private final DealSpace _source;
    private final LocalDateTime _now;

    /**
     * Makes the space of deals in effect now.
     * @param argSource the deals to choose from
     */
    public DealSpaceTransactionBegin(DealSpace argSource) {
        this(argSource, LocalDateTime.now());
    }

    /**
     * Makes the space of deals in effect at a time.
     * @param argSource the deals to choose from
     * @param argNow the time
     */
    public DealSpaceTransactionBegin(DealSpace argSource, LocalDateTime argNow) {
        _source = argSource;
        _now = argNow;
    }

    /** @return the time the deals are chosen for */
    public LocalDateTime getNow() {
        return _now;
    }

    /** @return the deals chosen from */
    public List<PricingDeal> getInitialDeals() {
        return _source.getDealSpace();
    }

    /** @return the deals in effect at the time */
    public List<PricingDeal> getCurrentDeals() {
        List<PricingDeal> result = new ArrayList<>();
        for (PricingDeal deal : getInitialDeals()) {
            if (deal.isEffective(_now)) {
                result.add(deal);
            }
        }
        return result;
    }

    @Override
    public List<PricingDeal> getDealSpace() {
        return getCurrentDeals();
    }
}
