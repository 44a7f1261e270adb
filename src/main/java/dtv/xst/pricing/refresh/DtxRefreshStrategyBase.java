/*
 * Turns a stored deal into the engine's PricingDeal and holds the last loaded list for getDeals,
 * which subclasses replace in refresh. translateDeal copies the flags, the date and time windows,
 * the caps and the subtotal range. It merges the stored triggers with customer-group triggers,
 * then adds one DealItem per item action in ordinal order. Prices and quantities pass through the
 * injected PricingAdapter as longs, and null becomes 0.
 */
package dtv.xst.pricing.refresh;

import dtv.pricing2.DealActionFactory;
import dtv.pricing2.IRefreshStrategy;
import dtv.pricing2.PricingAdapter;
import dtv.pricing2.PricingDeal;
import dtv.xst.dao.prc.IDeal;
import dtv.xst.dao.prc.IDealCustomerGroups;
import dtv.xst.dao.prc.IDealFieldTest;
import dtv.xst.dao.prc.IDealItemAction;
import dtv.xst.dao.prc.IDealTrigger;
import dtv.xst.dao.prc.IDealWeek;
import dtv.xst.pricing.XSTPricingDescriptor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.inject.Inject;

/**
 * Base of the strategies that load deals from the stored deal data: turns a stored deal into the deal
 * the engine applies.
 */
public abstract class DtxRefreshStrategyBase implements IRefreshStrategy {

    /** The trigger of the customers of a customer group: this prefix and the group id. */
    protected static final String CUSTOMER_GROUP_TRIGGER_PREFIX = "CUSTGROUP:";

    /** The deals last loaded. */
    protected List<PricingDeal> _deals = new ArrayList<>();

    /**
     * Both injected fields must be set before translateDeal runs, since it builds every action and
     * converts every amount through them.
     */
    @Inject
    private DealActionFactory _dealActionFactory;
    @Inject
    private PricingAdapter _pricingAdapter;

    @Override
    public List<PricingDeal> getDeals() {
        return _deals;
    }

    /**
     * Turns a stored deal into the deal the engine applies.
     * @param argDeal the stored deal
     * @param argDescriptor what the deal stands for in a transaction
     * @return the deal
     */
    protected PricingDeal translateDeal(IDeal argDeal, XSTPricingDescriptor argDescriptor) {
        PricingDeal deal = new PricingDeal(argDeal.getDealId(), argDescriptor);
        deal.setDeferred(argDeal.getDeferred());
        deal.setTargeted(argDeal.getTargeted());
        deal.setExcludeDiscounted(argDeal.getExcludeDiscounted());
        deal.setExcludePriceOverride(argDeal.getExcludePriceOverride());
        deal.setDateRange(argDeal.getEffectiveDate(), argDeal.getEndDate());
        deal.setTimeRange(argDeal.getStartTime(), argDeal.getEndTime());
        // Week windows are added only when this flag is set; otherwise any stored week rows are
        // ignored.
        if (argDeal.getUseWeekSchedule()) {
            for (IDealWeek week : argDeal.getWeekSchedules()) {
                deal.addWeekWindow(week.getDayCode(), week.getStartTime(), week.getEndTime());
            }
        }
        deal.setSortOrder(argDeal.getSortOrder());
        deal.setPriorityNudge(argDeal.getPriorityNudge());
        deal.setIterationCap(argDeal.getIterationCap());
        deal.setGenerosityCap(price(argDeal.getGenerosityCap()));
        deal.setSubtotalRange(price(argDeal.getMinimumSubtotal()), price(argDeal.getMaximumSubtotal()));
        List<String> triggers = new ArrayList<>();
        for (IDealTrigger trigger : argDeal.getTriggers()) {
            triggers.add(trigger.getTrigger());
        }
        // A customer group becomes a trigger like the stored ones, so group VIP gives the trigger
        // CUSTGROUP:VIP.
        for (IDealCustomerGroups group : argDeal.getCustomerGroups()) {
            triggers.add(CUSTOMER_GROUP_TRIGGER_PREFIX + group.getCustomerGroupId());
        }
        deal.addTriggers(triggers);
        deal.setTransactionAction(_dealActionFactory.makeAction(argDeal.getActionType(), argDeal.getActionAmount()));

        // Sorting acts on a copy, so the stored deal's list is left as read; items with ordinals
        // 2, 0, 1 are added as 0, 1, 2.
        List<IDealItemAction> items = new ArrayList<>(argDeal.getItems());
        items.sort(Comparator.comparingInt(IDealItemAction::getOrdinal));
        for (IDealItemAction item : items) {
            // The action argument is stored as text: " 10.5 " is trimmed and parsed to 10.5, null
            // stays null, and text that is not a number throws NumberFormatException.
            BigDecimal actionArg = (item.getActionArg() == null) ? null : new BigDecimal(item.getActionArg().trim());
            PricingDeal.DealItem dealItem = new PricingDeal.DealItem(quantity(item.getMinQty()),
                quantity(item.getMaxQty()), price(item.getMinItemTotal()),
                _dealActionFactory.makeAction(item.getActionType(), actionArg), quantity(item.getActionArgQty()));
            for (IDealFieldTest test : item.getFieldTests()) {
                dealItem.addTest(new PricingDeal.FieldTest(test.getField(), test.getMatchRule(), test.getValue1(),
                    test.getValue2(), test.getItemConditionGroup()));
            }
            deal.addItem(dealItem);
        }
        return deal;
    }

    /**
     * Null counts as zero, so a deal with no generosity cap or subtotal bound gets 0 for it.
     */
    private long price(BigDecimal argValue) {
        return (argValue == null) ? 0 : _pricingAdapter.convertPrice(argValue);
    }

    private long quantity(BigDecimal argValue) {
        return (argValue == null) ? 0 : _pricingAdapter.convertQuantity(argValue);
    }
}
