package dtv.pricing2;

import dtv.pricing2.engine.IDealEngine;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * The deals of one transaction: keeps its triggers, targets and own deals, and runs the deal engine
 * on its priced items.
 *
 * @param <I> the type of the items of the transaction
 * @param <T> the type of the transaction
 */
public abstract class AbstractPricingModel<I, T> {

    /** The transaction. */
    protected final T _nativeTransaction;

    @Inject
    private DealSpaceGlobal _dealSpaceGlobal;
    @Inject
    private PricingAdapter _pricingAdapter;
    @Inject
    private AbstractPricingItemAdapter<I> _itemAdapter;
    @Inject
    @Named("dealEngineItemUom")
    private IDealEngine _dealEngine;

    private DealSpaceTransactionInProgress _dealSpace;

    /**
     * Creates the model.
     * @param argTransaction the transaction
     */
    protected AbstractPricingModel(T argTransaction) {
        _nativeTransaction = argTransaction;
    }

    /**
     * Returns the items of the transaction, after bringing the triggers, targets and deals of the model
     * in line with it.
     * @return the items
     */
    protected abstract Collection<I> getNativeItems();

    /**
     * Returns the time the deals in effect are chosen for.
     * @return the time (now, unless a subclass knows better)
     */
    protected LocalDateTime determineBeginTime() {
        return LocalDateTime.now();
    }

    /** @param argTrigger a trigger that became active */
    public void addTrigger(String argTrigger) {
        getDealSpace().addTrigger(argTrigger);
    }

    /** @param argTrigger a trigger that is no longer active */
    public void removeTrigger(String argTrigger) {
        getDealSpace().removeTrigger(argTrigger);
    }

    /** @param argDealId a deal targeted at the customer */
    protected void addTarget(String argDealId) {
        getDealSpace().addTarget(argDealId);
    }

    /** Forgets the deals targeted at the customer. */
    protected void clearTargets() {
        getDealSpace().clearTargets();
    }

    /** @param argDeal a deal of the transaction */
    protected void addDeal(PricingDeal argDeal) {
        getDealSpace().addDeal(argDeal);
    }

    /** @param argDealId the id of a deal of the transaction to drop */
    protected void removeDealById(String argDealId) {
        getDealSpace().removeDealById(argDealId);
    }

    /**
     * Adds a deal that applies to this transaction only.
     * @param argDealId the deal id
     * @param argDeal the deal
     */
    public void addTransactionDeal(Object argDealId, PricingDeal argDeal) {
        addDeal(argDeal);
    }

    /** @return the deals that may apply to the transaction now */
    public List<PricingDeal> getPossibleDeals() {
        return getDealSpace().getCurrentDeals();
    }

    /** @return the applications of the item deals to the priced items */
    public Result calculateItemDeals() {
        return calculate(false);
    }

    /** @return the applications of the deals on the subtotal to the priced items */
    public Result calculateTransactionDeals() {
        return calculate(true);
    }

    private Result calculate(boolean argTransactionDeals) {
        List<Item> items = new ArrayList<>();
        int seq = 0;
        for (I nativeItem : getNativeItems()) {
            if (_itemAdapter.isPriceable(nativeItem)) {
                items.add(new Item(String.valueOf(seq++), nativeItem,
                    _pricingAdapter.convertPrice(_itemAdapter.getPrice(nativeItem)),
                    _pricingAdapter.convertQuantity(_itemAdapter.getQuantity(nativeItem)), null, _itemAdapter));
            }
        }
        List<PricingDeal> deals = new ArrayList<>();
        for (PricingDeal deal : getPossibleDeals()) {
            if ((deal.getTransactionAction() != null) == argTransactionDeals) {
                deals.add(deal);
            }
        }
        return new DealResult(items.isEmpty() || deals.isEmpty() ? new ArrayList<>() : _dealEngine.apply(items, deals));
    }

    private DealSpaceTransactionInProgress getDealSpace() {
        if (_dealSpace == null) {
            _dealSpace = new DealSpaceTransactionInProgress(
                new DealSpaceTransactionBegin(_dealSpaceGlobal, determineBeginTime()));
        }
        return _dealSpace;
    }
}
