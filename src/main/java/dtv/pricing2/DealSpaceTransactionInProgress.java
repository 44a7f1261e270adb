package dtv.pricing2;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The deals of a transaction in progress: those of the space it began with, and the ones the
 * transaction added (coupons, transaction deals), kept to those whose triggers are active and, if
 * targeted, that are targeted at the customer.
 */
public class DealSpaceTransactionInProgress extends DealSpace {

    private final DealSpace _source;
    private final Set<String> _triggers = new LinkedHashSet<>();
    private final Set<String> _targets = new LinkedHashSet<>();
    private final Map<String, PricingDeal> _addedDeals = new LinkedHashMap<>();

    /**
     * Creates the space.
     * @param argSource the deals the transaction began with
     */
    public DealSpaceTransactionInProgress(DealSpace argSource) {
        _source = argSource;
    }

    /** @param argTrigger a trigger that became active */
    public void addTrigger(String argTrigger) {
        _triggers.add(argTrigger.toUpperCase());
    }

    /** @param argTrigger a trigger that is no longer active */
    public void removeTrigger(String argTrigger) {
        _triggers.remove(argTrigger.toUpperCase());
    }

    /** @param argDealId a deal targeted at the customer */
    public void addTarget(String argDealId) {
        _targets.add(argDealId);
    }

    /** Forgets the deals targeted at the customer. */
    public void clearTargets() {
        _targets.clear();
    }

    /**
     * Adds a deal of the transaction.
     * @param argDeal the deal
     */
    public void addDeal(PricingDeal argDeal) {
        _addedDeals.put(argDeal.getId(), argDeal);
    }

    /** @param argDealId the id of a deal of the transaction to drop */
    public void removeDealById(String argDealId) {
        _addedDeals.remove(argDealId);
    }

    /** @return the deals the transaction began with, and the ones it added */
    public List<PricingDeal> getInitialDeals() {
        List<PricingDeal> result = new ArrayList<>(_source.getDealSpace());
        result.addAll(_addedDeals.values());
        return result;
    }

    /** @return the deals that may apply now */
    public List<PricingDeal> getCurrentDeals() {
        List<PricingDeal> result = new ArrayList<>();
        for (PricingDeal deal : getInitialDeals()) {
            if (isTriggered(deal) && (!deal.isTargeted() || _targets.contains(deal.getId()))) {
                result.add(deal);
            }
        }
        return result;
    }

    @Override
    public List<PricingDeal> getDealSpace() {
        return getCurrentDeals();
    }

    /** @return the active triggers */
    public String viewTriggers() {
        return _triggers.toString();
    }

    /** @return the targeted deals */
    public String viewTargets() {
        return _targets.toString();
    }

    private boolean isTriggered(PricingDeal argDeal) {
        if (argDeal.getTriggers().isEmpty()) {
            return true;
        }
        for (String trigger : argDeal.getTriggers()) {
            if (_triggers.contains(trigger.toUpperCase())) {
                return true;
            }
        }
        return false;
    }
}
