/*
 * Works out deal applications for a list of items and returns them in the order they were
 * recorded. Each call to apply builds a fresh Run holding working unit prices, the items already
 * used by item deals, and the applications so far, so nothing carries over between calls. Item
 * deals pick items per requirement, discount the cheapest, cap and record. Subtotal deals discount
 * a base amount and share it out. The order of deals matters: items used by an item deal are
 * closed to later item deals, and with updated prices on, recorded discounts lower the prices
 * later deals see. The adapter must be injected before apply, because a Run reads it when created.
 */
package dtv.pricing2.engine;

import dtv.pricing2.DealAction;
import dtv.pricing2.Item;
import dtv.pricing2.PricingAdapter;
import dtv.pricing2.PricingDeal;
import dtv.pricing2.ResultAppPredication;
import dtv.pricing2.ResultApplication;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Applies the deals one after the other, each as often as the items allow. An item deal takes, for
 * each of its requirements, the most expensive matching items not yet used, and its action falls on
 * the cheapest of them. A subtotal deal takes its action off the amount of the items it may apply to,
 * when the subtotal is in its range, and shares it among them by amount.
 */
public class BruteForceEngine implements IDealEngine {

    private static final Logger logger_ = LogManager.getLogger("DEAL_ENGINE");

    /** The item field that tells whether an item already has a discount. */
    public static final String DISCOUNTED_FIELD = "Discounted";
    /** The item field that tells whether the price of an item was overridden. */
    public static final String PRICE_OVERRIDE_FIELD = "PriceOverride";
    /** The item field that tells whether deals are allowed on an item. */
    public static final String ALLOW_DEAL_FIELD = "AllowDeal";

    /**
     * Run's field initializer calls this adapter, so apply fails if it was not injected.
     */
    @Inject
    private PricingAdapter _pricingAdapter;

    /**
     * When false (the default), _prices never change, so every deal is worked out from the items'
     * starting prices.
     */
    private boolean _useUpdatedPrice;

    /** @return whether a deal sees the prices that earlier deals lowered */
    public boolean getUseUpdatedPrice() {
        return _useUpdatedPrice;
    }

    /** @param argValue whether a deal sees the prices that earlier deals lowered */
    public void setUseUpdatedPrice(boolean argValue) {
        _useUpdatedPrice = argValue;
    }

    /**
     * Deals are handled strictly in list order; a deal with a transaction action is treated as a
     * subtotal deal even if it also has item requirements.
     */
    @Override
    public List<ResultApplication> apply(List<Item> argItems, List<PricingDeal> argDeals) {
        Run run = new Run(argItems);
        for (PricingDeal deal : argDeals) {
            if (deal.getTransactionAction() != null) {
                run.applySubtotalDeal(deal);
            } else {
                run.applyItemDeal(deal);
            }
        }
        return run._applications;
    }

    /** One calculation: the prices as the deals change them, and the items they used. */
    private final class Run {
        /**
         * Scaled value of a quantity of 1, used to bring price times quantity back to price scale;
         * with a quantity scale of 1000, a price of 250 at quantity 2000 gives 250 * 2000 / 1000 =
         * 500.
         */
        private final long _single = _pricingAdapter.convertQuantity(BigDecimal.ONE);
        private final List<Item> _items;
        private final Map<Item, Long> _prices = new HashMap<>();
        private final Set<Item> _used = new HashSet<>();
        private final List<ResultApplication> _applications = new ArrayList<>();

        Run(List<Item> argItems) {
            _items = argItems;
            for (Item item : argItems) {
                _prices.put(item, item.getPrice());
            }
        }

        /**
         * Integer division truncates toward zero, and a negative quantity gives a negative amount.
         */
        long amount(Item argItem) {
            return _prices.get(argItem) * argItem.getQuantity() / _single;
        }

        /**
         * A missing or null AllowDeal field allows deals; only Boolean.FALSE blocks. The other two
         * fields block only when TRUE and the deal asks for that exclusion.
         */
        boolean eligible(PricingDeal argDeal, Item argItem) {
            return !Boolean.FALSE.equals(argItem.getField(ALLOW_DEAL_FIELD))
                && !(argDeal.isExcludeDiscounted() && Boolean.TRUE.equals(argItem.getField(DISCOUNTED_FIELD)))
                && !(argDeal.isExcludePriceOverride() && Boolean.TRUE.equals(argItem.getField(PRICE_OVERRIDE_FIELD)));
        }

        /**
         * Each loop pass records one application. Every successful pick uses at least one new
         * item, which then joins _used, so the loop ends even without an iteration cap.
         */
        void applyItemDeal(PricingDeal argDeal) {
            if (argDeal.getItems().isEmpty()) {
                return;
            }
            int count = 0;
            while (argDeal.getIterationCap() == 0 || count < argDeal.getIterationCap()) {
                List<List<Item>> picks = pick(argDeal);
                if (picks == null) {
                    return;
                }
                // Every picked item gets a zero entry first, so items that only qualify still
                // appear in the application; insertion order decides which item takes prorate's
                // rounding remainder.
                Map<Item, Long> discounts = new LinkedHashMap<>();
                long total = 0;
                for (int i = 0; i < picks.size(); i++) {
                    // picks holds one list per requirement in the deal's order, so index i pairs
                    // each pick with its requirement.
                    PricingDeal.DealItem req = argDeal.getItems().get(i);
                    for (Item item : picks.get(i)) {
                        discounts.put(item, 0L);
                    }
                    if (req.getAction() != null) {
                        total += discountCheapest(picks.get(i), req, discounts);
                    }
                }
                total = cap(argDeal, total, discounts);
                record(argDeal, discounts, total, null);
                for (List<Item> pick : picks) {
                    _used.addAll(pick);
                }
                count++;
            }
        }

        /**
         * Returns null when any requirement cannot be met, and then nothing is recorded. Items
         * taken by an earlier requirement of the same application are closed to later ones. The
         * sort is stable, so equal amounts keep item list order.
         */
        List<List<Item>> pick(PricingDeal argDeal) {
            List<List<Item>> picks = new ArrayList<>();
            Set<Item> taken = new HashSet<>();
            for (PricingDeal.DealItem req : argDeal.getItems()) {
                List<Item> candidates = new ArrayList<>();
                for (Item item : _items) {
                    if (!_used.contains(item) && !taken.contains(item) && eligible(argDeal, item) && req.matches(item)) {
                        candidates.add(item);
                    }
                }
                candidates.sort(Comparator.comparingLong(this::amount).reversed());
                List<Item> take = new ArrayList<>();
                long quantity = 0;
                long itemTotal = 0;
                for (Item item : candidates) {
                    // Whole lines are taken, so quantity may overshoot the maximum: with a maximum
                    // of 2 units and a first line of 3, the line of 3 is taken alone. The quantity
                    // > 0 test makes sure at least one line is taken even when the maximum is 0.
                    if (quantity >= req.getMaxQuantity() && quantity > 0) {
                        break;
                    }
                    take.add(item);
                    // Absolute value lets negative-quantity lines count toward quantity, while
                    // their negative amount lowers itemTotal.
                    quantity += Math.abs(item.getQuantity());
                    itemTotal += amount(item);
                }
                if (take.isEmpty() || quantity < req.getMinQuantity() || itemTotal < req.getMinItemTotal()) {
                    return null;
                }
                picks.add(take);
                taken.addAll(take);
            }
            return picks;
        }

        /**
         * Lines are tried cheapest first, and the action gets the line's whole amount. A line
         * started while some action quantity is left is discounted in full, so 1 unit left against
         * a cheapest line of 2 units discounts both units.
         */
        long discountCheapest(List<Item> argPick, PricingDeal.DealItem argReq, Map<Item, Long> argDiscounts) {
            List<Item> targets = new ArrayList<>(argPick);
            targets.sort(Comparator.comparingLong(this::amount));
            DealAction action = argReq.getAction();
            long left = (argReq.getActionQuantity() <= 0) ? Long.MAX_VALUE : argReq.getActionQuantity();
            long total = 0;
            for (Item item : targets) {
                if (left <= 0) {
                    break;
                }
                long discount = action.getDiscount(amount(item));
                argDiscounts.put(item, discount);
                total += discount;
                left -= Math.abs(item.getQuantity());
            }
            return total;
        }

        /**
         * Over the cap, each discount is reshared in proportion to its own size so they sum
         * exactly to the cap; discounts of 600 and 400 with a cap of 500 become 300 and 200.
         */
        long cap(PricingDeal argDeal, long argTotal, Map<Item, Long> argDiscounts) {
            long cap = argDeal.getGenerosityCap();
            if (cap <= 0 || argTotal <= cap) {
                return argTotal;
            }
            List<Item> items = new ArrayList<>(argDiscounts.keySet());
            long[] shares = prorate(cap, items, argDiscounts::get);
            for (int i = 0; i < items.size(); i++) {
                argDiscounts.put(items.get(i), shares[i]);
            }
            return cap;
        }

        /**
         * The range test uses the subtotal of all items, while the discount is worked from only
         * the eligible items. Items are not added to _used, so later item deals can still pick
         * them.
         */
        void applySubtotalDeal(PricingDeal argDeal) {
            long subtotal = 0;
            List<Item> eligible = new ArrayList<>();
            for (Item item : _items) {
                subtotal += amount(item);
                if (eligible(argDeal, item) && matchesAny(argDeal, item)) {
                    eligible.add(item);
                }
            }
            long base = 0;
            for (Item item : eligible) {
                base += amount(item);
            }
            // A non-positive base stops the deal, which also keeps the list given to prorate
            // non-empty.
            if (base <= 0 || !argDeal.isSubtotalInRange(subtotal)) {
                return;
            }
            long total = argDeal.getTransactionAction().getDiscount(base);
            if (argDeal.getGenerosityCap() > 0) {
                total = Math.min(total, argDeal.getGenerosityCap());
            }
            long[] shares = prorate(total, eligible, this::amount);
            Map<Item, Long> discounts = new LinkedHashMap<>();
            for (int i = 0; i < eligible.size(); i++) {
                discounts.put(eligible.get(i), shares[i]);
            }
            record(argDeal, discounts, total, _pricingAdapter.revertPrice(total));
        }

        /**
         * With no requirements, every eligible item counts. Otherwise any one requirement's tests
         * decide, and the requirements' quantity and total minimums are not checked here.
         */
        boolean matchesAny(PricingDeal argDeal, Item argItem) {
            if (argDeal.getItems().isEmpty()) {
                return true;
            }
            for (PricingDeal.DealItem req : argDeal.getItems()) {
                if (req.matches(argItem)) {
                    return true;
                }
            }
            return false;
        }

        void record(PricingDeal argDeal, Map<Item, Long> argDiscounts, long argTotal, BigDecimal argTransactionAmount) {
            List<Item> items = new ArrayList<>(argDiscounts.keySet());
            // dealShares spreads the whole application total over all its items by amount,
            // qualifiers included, while each item's own discount is kept separately as the amount
            // brokered.
            long[] dealShares = prorate(argTotal, items, this::amount);
            List<ResultAppPredication> causes = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                Item item = items.get(i);
                long discount = argDiscounts.get(item);
                causes.add(new ResultAppPredication(item, _pricingAdapter.revertPrice(discount),
                    _pricingAdapter.revertPrice(dealShares[i])));
                if (_useUpdatedPrice && discount != 0 && item.getQuantity() != 0) {
                    // The unit price drops by the discount per unit: a discount of 100 on quantity
                    // 2000, with _single 1000, lowers it by 50. A zero quantity is skipped, since
                    // it would divide by zero.
                    _prices.put(item, _prices.get(item) - discount * _single / item.getQuantity());
                }
            }
            ResultApplication app = new ResultApplication(argDeal, causes, argTransactionAmount);
            logger_.debug("Deal applied: {}", app);
            _applications.add(app);
        }
    }

    /**
     * Shares an amount among items by weight; the last item takes what rounding leaves.
     */
    private static long[] prorate(long argTotal, List<Item> argItems, java.util.function.ToLongFunction<Item> argWeight) {
        // Shares are rounded one by one, and the last item takes what is left, so they always sum
        // exactly to the total: 100 over weights 1, 1, 1 gives 33, 33, 34. With a zero weight sum,
        // the last item takes the whole total and the others get 0.
        long[] shares = new long[argItems.size()];
        long weightSum = 0;
        for (Item item : argItems) {
            weightSum += argWeight.applyAsLong(item);
        }
        long left = argTotal;
        for (int i = 0; i < shares.length; i++) {
            if (i == shares.length - 1 || weightSum == 0) {
                shares[i] = (i == shares.length - 1) ? left : 0;
            } else {
                shares[i] = Math.round((double) argTotal * argWeight.applyAsLong(argItems.get(i)) / weightSum);
                left -= shares[i];
            }
        }
        return shares;
    }
}
