package dtv.pos.pricing.discount;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.customer.account.CustomerAccountHelper;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.customer.account.type.CustomerAccountType;
import dtv.pos.customer.account.type.CustomerItemAccountDetailStateType;
import dtv.pos.pricing.AbstractCalculator;
import dtv.pos.register.layaway.common.LayawayHelper;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.specorder.SpecOrderHelper;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * An abstract discount calculator
 */
public abstract class AbstractDiscountCalculator extends AbstractCalculator {
    private static final Logger logger_ = LogManager.getLogger(AbstractDiscountCalculator.class);
    protected static final int roundingScale_ = 6;

    @Inject
    protected SysConfigAccessor _sysConfig;
    /**
     * These three collections are filled by initDiscount and emptied by clear after each event, so
     * nothing carries over between calls.
     */
    protected Map<DiscountMapKey, List<IRetailPriceModifier>> groupDiscountMap_ = new HashMap<>();
    protected Map<DiscountMapKey, List<IRetailPriceModifier>> transDiscountMap_ = new HashMap<>();
    protected List<IRetailPriceModifier> lineItemDiscountMap_ = new ArrayList<>();

    @Inject
    private SpecOrderHelper _specOrderHelper;
    @Inject
    private LayawayHelper _layawayHelper;
    @Inject
    private CustomerAccountHelper _accountHelper;
    @Inject
    protected DiscountHelper _discountHelper;
    /**
     * Lower values are calculated first. A method missing from the map sorts as 0, ahead of every
     * listed method.
     */
    protected Map<String, Integer> _discountCalculationMethodsSortOrder = new HashMap<>();
    protected Comparator<IDiscountLineItem> _groupTransDiscountComparator;
    protected Comparator<IRetailPriceModifier> _itemDiscountComparator;

    /**
     * Constructor builds up the sort order map
     */
    public AbstractDiscountCalculator() {
        // With these values, PERCENT (90) runs before AMOUNT (100), and OUT_THE_DOOR (200) runs
        // last. Methods with equal values are ordered by line sequence.
        _discountCalculationMethodsSortOrder.put("AUTHORIZE",             10);
        _discountCalculationMethodsSortOrder.put("PROMPT_NEW_PRICE",      20);
        _discountCalculationMethodsSortOrder.put("PROMPT_QTY_NEW_PRICE",  20);
        _discountCalculationMethodsSortOrder.put("PROMPT_COMP_PRICE_PERCENT",  30);
        _discountCalculationMethodsSortOrder.put("PROMPT_COMP_PRICE_AMOUNT",  40);
        _discountCalculationMethodsSortOrder.put("PERCENT",               90);
        _discountCalculationMethodsSortOrder.put("PROMPT_PERCENT",        90);
        _discountCalculationMethodsSortOrder.put("AMOUNT",                100);
        _discountCalculationMethodsSortOrder.put("PROMPT_AMOUNT",         100);
        _discountCalculationMethodsSortOrder.put("OUT_THE_DOOR",          200);

        // The comparators read the map field each time they compare, so a map set later through
        // the setter still takes effect.
        _groupTransDiscountComparator =
                Comparator.comparing((IDiscountLineItem dli) -> {
                    // Every discount line being sorted must resolve to a Discount, or this call
                    // throws.
                    String calculationMethod = getDiscount(dli).getCalculationMethodCode();
                    return _discountCalculationMethodsSortOrder.getOrDefault(calculationMethod, 0);
                }).thenComparing(IRetailTransactionLineItem::getRetailTransactionLineItemSequence);

        _itemDiscountComparator =
                Comparator.comparing((IRetailPriceModifier rpm) -> {
                    String calculationMethod = getDiscount(rpm).getCalculationMethodCode();
                    return _discountCalculationMethodsSortOrder.getOrDefault(calculationMethod, 0);
                }).thenComparing(IRetailPriceModifier::getRetailTransactionLineItemSequence);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IRetailTransactionLineItem[] handleLineItemEvent(IRetailTransactionLineItem[] argRetailLineItems) {
        // No discounts to handle, just bail out.
        if (argRetailLineItems == null || argRetailLineItems.length == 0) {
            logger_.debug("No line items, bailing out.");
            // A null or empty input is returned unchanged, and the maps are never touched.
            return argRetailLineItems;
        }
        // Initialize maps
        initDiscount(argRetailLineItems);

        // Calculate
        calculateLineItemDiscount();
        // Line item discounts are calculated before group discounts, and group discounts before
        // transaction discounts.
        calculateGroupTransDiscount(groupDiscountMap_);
        calculateGroupTransDiscount(transDiscountMap_);

        // Clear the discount map
        clear();
        // The input array itself is returned.
        return argRetailLineItems;
    }

    /**
     * Sets the Map which determines the (positive) sort order for calculation methods
     * @param argDiscountCalculationMethodsSortOrder
     */
    public void setDiscountCalculationMethodsSortOrder(Map<String, Integer> argDiscountCalculationMethodsSortOrder) {
        // This replaces the default map entirely. Methods absent from the new map sort as 0.
        _discountCalculationMethodsSortOrder = argDiscountCalculationMethodsSortOrder;
    }

    /**
     * Calculate group or transaction discounts
     *
     * @param argMap - key - DiscountMapKey
     *               - value - List of valid discounts
     */
    protected abstract void calculateGroupTransDiscount(Map<DiscountMapKey, List<IRetailPriceModifier>> argMap);

    /**
     * Calculate the line item discounts
     */
    protected void calculateLineItemDiscount() {
        // Sorting first means that, when a maximum is reached, the modifiers already applied are
        // the earliest ones by method order and then by line sequence.
        Collections.sort(lineItemDiscountMap_, _itemDiscountComparator);

        // Counts are kept per Discount, so Discount equality decides which modifiers share a
        // limit.
        Map<Discount, Long> currentByDiscount = new HashMap<>();
        for (IRetailPriceModifier rpm : lineItemDiscountMap_) {
            // Voided modifiers are skipped and are not counted toward the maximum.
            if (rpm.getVoid()) {
            	continue;
            }
            Discount discount = getDiscount(rpm);
        	Long maxByDiscount = discount.getMaximumTransactionCount();
            // A null or non-positive maximum means there is no limit. When a discount reaches
            // its maximum, its later modifiers are skipped, while other discounts still apply.
            if (maxByDiscount != null && maxByDiscount > 0
                    && currentByDiscount.getOrDefault(discount, 0L) >= maxByDiscount) {
                // The max global discount allowed for the transaction has been reached
                continue;
            }
            // The count is updated after the modifier is applied. For example, with a maximum of
            // 2, the first two modifiers apply and the third is skipped.
            handleLineItemDiscount(rpm.getParentLine(), rpm);
            // Update currentByDiscount map; add by 1
            currentByDiscount.merge(discount, 1L, Long::sum);
        }
    }

    /**
     * This is called at the end of every handleLineItemEvent that has line items.
     */
    protected void clear() {
        groupDiscountMap_.clear();
        transDiscountMap_.clear();
        lineItemDiscountMap_.clear();
    }

    /**
     * Returns the Discount referenced by the provided discount line item.
     *
     * @param argDiscountLineItem - discount line item
     * @return Discount referenced by the provided discount line item
     */
    protected Discount getDiscount(IDiscountLineItem argDiscountLineItem) {
        return _discountHelper.getDiscount(argDiscountLineItem);
    }

    /**
     * Retrieves the Discount on the provided retail price modifier.
     *
     * @param argPriceModifier - retail price modifier
     * @return Discount applied to the provided retail price modifier
     */
    protected Discount getDiscount(IRetailPriceModifier argPriceModifier) {
        return _discountHelper.getDiscount(argPriceModifier);
    }

    /**
     * Applies a line item discount to the line item or to the retail transaction
     * depending on how the discount is configured.
     *
     * @param argLineItem     - line item
     * @param argPriceModifer - price modifier
     */
    protected abstract void handleLineItemDiscount(ISaleReturnLineItem argLineItem, IRetailPriceModifier argPriceModifer);

    /**
     * Initialize the discount maps for group and transaction discounts
     *
     * @param argRetailLineItems list of line items
     */
    protected abstract void initDiscount(IRetailTransactionLineItem[] argRetailLineItems);

    /**
     *
     * @param argLineItem {@link ISaleReturnLineItem}
     * @param argModifier {@link IRetailPriceModifier}
     * @return True if the modifier is a GROUP or LINE ITEM discount with an amount, applied to a special order,
     * layaway or customer account line item, and the line items ARE being picked up.
     */
    protected boolean isModifierFromExtendedTransactionPickup(ISaleReturnLineItem argLineItem, IRetailPriceModifier argModifier) {
        // Only configurable customer account types count. A line without account detail stays
        // false here.
        boolean ccaAcctType = false;

        ICustomerItemAccountDetail detail = _accountHelper.getCorrespondingAccountDetail(argLineItem);
        if (detail != null){
            String custAcctCode = detail.getCustAccountCode();
            ICustomerAccountType type = CustomerAccountType.forName(custAcctCode);
            ccaAcctType = type.isConfigurableType();
        }

        //SO or LA or customerAcctItem and is pickup
        if ((_specOrderHelper.isSpecialOrderLineItem(argLineItem) || _layawayHelper.isLayawayLineItem(argLineItem) || ccaAcctType)
            && isPickup(argLineItem, detail)) {
            // Check that the price modifier has an amount. It's possible for TERM discounts
            // to not have an amount or percentage value
                if(argModifier.getAmount()==null){
                    return false;
                }

            // Now check that we're only counting the modifier if it is a GROUP or LINE ITEM discount
            RetailPriceModifierReasonCode modifierType = RetailPriceModifierReasonCode.forName(argModifier.getRetailPriceModifierReasonCode());
            // Any other reason code returns false, even on a pickup.
            if (RetailPriceModifierReasonCode.GROUP_DISCOUNT.equals(modifierType)
                    || RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.equals(modifierType)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if the an {@link ISaleReturnLineItem IsaleReturnLineItem} is associated
     * to a Verified Return {@link IRetailTransactionLineItem RetailTransactionLineItem}.
     * To avoid null pointer exceptions; remember to perform null checks before calling this method.
     * If the distinction of UNVERIFIED or VERIFIED is required then it must be performed outside this method.
     *
     * @param lineItem - {@link ISaleReturnLineItem}
     * @param retailPriceModifier - {@link IRetailPriceModifier}
     * @return true if the {@code returnTypeCode} is VERIFIED_RETURN
     */
    protected boolean isModifierFromVerifiedReturn(final ISaleReturnLineItem lineItem
            , final IRetailPriceModifier retailPriceModifier) {
        // Only the line is null-checked. The modifier must be non-null whenever the line is a
        // verified return.
        if( (lineItem != null) && (lineItem.getReturn()) && (lineItem.getReturnTypeCode() != null)
                && ReturnType.VERIFIED.matches(lineItem.getReturnTypeCode()) ) {
            return retailPriceModifier.isFromVerifiedReturn();
        }
        return false;
    }

    /**
     * Check if the item is picked up.
     * @param argLineItem - ISaleReturnLineItem
     * @param argDetail - ICustomerItemAccountDetail
     * @return True if the item is picked up
     */
    protected boolean isPickup(ISaleReturnLineItem argLineItem, ICustomerItemAccountDetail argDetail) {
        // Account detail is required. After that, either a PICKUP state or an original sale item
        // for the line is enough.
        if (argDetail != null
            && (CustomerItemAccountDetailStateType.PICKUP.matches(argDetail.getStateCode())
            || (_accountHelper.getOriginalSaleItem(argLineItem) != null))) {
            return true;
        }
        return false;
    }

    protected void updateGroupTransDiscountMap(Map<DiscountMapKey, List<IRetailPriceModifier>> argMap,
                                               IRetailPriceModifier argMod) {
        // Modifiers whose discount lines give equal keys share one list.
        DiscountMapKey key = new DiscountMapKey(argMod.getDiscountLineItem());
        List<IRetailPriceModifier> list = argMap.get(key);
        if (list == null) {
            list = new ArrayList<>();
            argMap.put(key, list);
        }
        boolean found = false;
        // Duplicates are detected by object ID, not by instance, so a separate modifier object
        // with the same ID is not added twice.
        for (IRetailPriceModifier mod : list) {
            if (mod.getObjectId().equals(argMod.getObjectId())) {
                found = true;
            }
        }
        if (!found) {
            list.add(argMod);
        }
    }

    protected void updateLineItemDiscountMap(List<IRetailPriceModifier> argList, IRetailPriceModifier argMod) {
        // Here duplicates are detected with equals, unlike the object-ID check used for the group
        // and transaction lists.
        if (!argList.contains(argMod)) {
            argList.add(argMod);
        }
    }
}
