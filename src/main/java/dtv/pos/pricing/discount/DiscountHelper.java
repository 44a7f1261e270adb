package dtv.pos.pricing.discount;

import dtv.data2.access.DaoUtils;
import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.customer.account.ICustomerAccountType;
import dtv.pos.document.DocumentHelper;
import dtv.pos.framework.pricing.discount.IDiscountHelper;
import dtv.pos.order.OrderMgr;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.pos.pricing.discount.type.DiscountType;
import dtv.pos.register.returns.ReturnType;
import dtv.pos.register.type.LineItemType;
import dtv.util.DateUtils;
import dtv.util.StringUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.dsc.DiscountItemExclusions;
import dtv.xst.cleandto.dsc.DiscountItemInclusions;
import dtv.xst.cleandto.dsc.DiscountTypeEligibility;
import dtv.xst.dao.doc.IDocumentLineItem;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.trl.RetailTransactionLineItemId;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLine;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Stateless helper for looking up discounts, building discount line items and price modifiers, and
 * choosing the sale lines a discount may apply to.
 */
public class DiscountHelper
    implements IDiscountHelper {

    /**
     * Property-bag key under which the resolved Discount is cached on discount line items and
     * price modifiers. The getDiscount overloads trust it only while the discount code still
     * matches.
     */
    private static final String DISCOUNT_PROP_KEY = "DISCOUNT";
    private static final Logger LOG = LogManager.getLogger(DiscountHelper.class);

    @Inject private Provider<OrderMgr> _orderMgr;

    @Inject private DiscountLookup _discountLookup;

    /**
     * A null discount gives null; otherwise the result is whatever forName maps the calculation
     * method code to.
     */
    public static DiscountCalculationMethod getDiscountCalculationMethod(Discount argDiscount) {
        if (argDiscount != null) {
            DiscountCalculationMethod calcMethod =
                DiscountCalculationMethod.forName(argDiscount.getCalculationMethodCode());
            return calcMethod;
        }

        return null;
    }

    /**
     * True only if at least one group discount modifier on the line is not void. Voided modifiers
     * and a null line give false.
     */
    public boolean containsGroupDiscount(ISaleReturnLineItem sli) {
        if (sli == null) {
            return false;
        }
        List<IRetailPriceModifier> groupDiscounts = sli.getRetailPriceModifierByTypeCode(
            RetailPriceModifierReasonCode.GROUP_DISCOUNT.getName());
        if (groupDiscounts != null) {
            for (IRetailPriceModifier mod : groupDiscounts) {
                if (!(mod.getVoid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same rule as containsGroupDiscount, applied to transaction discount modifiers.
     */
    public boolean containsTransactionDiscount(ISaleReturnLineItem sli) {
        if (sli == null) {
            return false;
        }
        List<IRetailPriceModifier> groupDiscounts = sli.getRetailPriceModifierByTypeCode(
            RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT.getName());
        if (groupDiscounts != null) {
            for (IRetailPriceModifier mod : groupDiscounts) {
                if (!(mod.getVoid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Helper method used for copying the discount fields from argOrigDiscLineItem into
     *  argNewDiscLineItem */
    public void copyDiscountLineItem(IDiscountLineItem argOrigDiscLineItem,
        IDiscountLineItem argNewDiscLineItem) {
        // A null on either side makes this a no-op. The timestamps and the cached Discount are not
        // copied; getDiscount reloads the Discount by its code when needed.
        if ((argOrigDiscLineItem == null) || (argNewDiscLineItem == null)) {
            return;
        }

        argNewDiscLineItem.setAmount(argOrigDiscLineItem.getAmount());
        argNewDiscLineItem.setLineItemTypeCode(argOrigDiscLineItem.getLineItemTypeCode());
        argNewDiscLineItem.setPercent(argOrigDiscLineItem.getPercent());
        argNewDiscLineItem.setSerialNumber(argOrigDiscLineItem.getSerialNumber());
        argNewDiscLineItem.setAwardTransactionId(argOrigDiscLineItem.getAwardTransactionId());
        argNewDiscLineItem.setDiscountCode(argOrigDiscLineItem.getDiscountCode());
        argNewDiscLineItem.setNewPriceQuantity(argOrigDiscLineItem.getNewPriceQuantity());
        argNewDiscLineItem.setNewPrice(argOrigDiscLineItem.getNewPrice());
        argNewDiscLineItem.setTaxabilityCode(argOrigDiscLineItem.getTaxabilityCode());
        argNewDiscLineItem.setDiscountCode(argOrigDiscLineItem.getDiscountCode());
    }

    /** Helper method used for creating a new discount line item, along with setting all related
     *  fields with the given Discount instance. */
    public IDiscountLineItem createDiscountLineItem(Discount argDiscount) {
        return createDiscountLineItem(null, argDiscount);
    }

    /** Helper method used for creating a new discount line item, based on the given
     *  RetailTransactionLineItemId. */
    public IDiscountLineItem createDiscountLineItem(RetailTransactionLineItemId argId,
        Discount argDiscount) {

        // A null id yields a fresh RetailTransactionLineItemId, which is how the one-argument
        // overload creates a line with a new identity.
        RetailTransactionLineItemId id =
            (argId == null) ? new RetailTransactionLineItemId() : argId;

        // argDiscount must be non-null and its type code must resolve to a DiscountType, because
        // the created object is cast to IDiscountLineItem without a check.
        DiscountType type = DiscountType.forName(argDiscount.getTypeCode());

        IDiscountLineItem result =
            (IDiscountLineItem) DataFactory.createObject(id, type.getInterfaceClass());
        result.setDiscountCode(argDiscount.getDiscountCode());

        // Make sure the start date and end date have something
        // use new date to ensure it has date and time
        result.setBeginDateTimestamp(DateUtils.getNewDate());
        result.setEndDateTimestamp(DateUtils.getNewDate());

        result.setLineItemTypeCode(LineItemType.DISCOUNT.name());

        // A null or empty taxability code on the discount is stored as "DEFAULT".
        result.setTaxabilityCode(getTaxabilityCode(argDiscount.getTaxabilityCode()));

        // Caching the Discount lets getDiscount skip the lookup for as long as the line keeps this
        // discount code.
        result.put(DISCOUNT_PROP_KEY, argDiscount);
        return result;
    }

    /**
     * Only the code, the description and the cached Discount are set here, and argDiscount must be
     * non-null.
     */
    public IRetailPriceModifier createRetailPriceModifier(Discount argDiscount) {
        IRetailPriceModifier priceModifier =
            (IRetailPriceModifier) DataFactory.createObject(IRetailPriceModifier.class);
        priceModifier.setDiscountCode(argDiscount.getDiscountCode());
        priceModifier.setDescription(argDiscount.getDescription());
        priceModifier.put(DISCOUNT_PROP_KEY, argDiscount);
        return priceModifier;
    }

    /** Helper method used to retrieve all sale lines affected by a discount application. */
    public List<ISaleReturnLineItem> getAffectedLineItems(IPosTransaction argTrans) {
        // A line is kept when it is not void, its item allows discounts, and it holds no non-void
        // group discount. Lines whose group discounts are all voided stay eligible. Every ITEM
        // line must have an item, because getItem() is dereferenced.
        List<ISaleReturnLineItem> eligibleLines = new ArrayList<>();

        List<ISaleReturnLineItem> allLines =
            argTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class);

        for (ISaleReturnLineItem lineItem : allLines) {
            if (!lineItem.getVoid() && !lineItem.getItem().getOptions().getDisallowDiscounts()) {
                List<IRetailPriceModifier> groupDiscounts = lineItem.getRetailPriceModifierByTypeCode(
                    RetailPriceModifierReasonCode.GROUP_DISCOUNT.getName());
                if (groupDiscounts != null && !groupDiscounts.isEmpty()) {
                    boolean eligible = true;
                    for (IRetailPriceModifier groupDiscount : groupDiscounts) {
                        if (!groupDiscount.getVoid()) {
                            //line item cannot be added to group discount if it has
                            //an existing active group discount, disable the adding of line
                            eligible = false;
                        }
                    }
                    if (!eligible) {
                        continue;
                    }
                }
                eligibleLines.add(lineItem);
            }
        }

        return eligibleLines;
    }

    /**
     * Helper method used to get the Discount instance associated
     * with this discount line item.
     */
    public Discount getDiscount(IDiscountLineItem argDiscountLine) {
        // The cached Discount is used only when its code equals the line's current code. Otherwise
        // it is looked up again and re-cached. A failed lookup returns null but leaves the old
        // cached value in place.
        Object cachedObject = argDiscountLine.get(DISCOUNT_PROP_KEY);

        // Check to see if the discount in the property bag is
        // correct.
        if (cachedObject instanceof Discount
            && argDiscountLine.getDiscountCode() != null) {
            Discount cachedDiscount = (Discount) cachedObject;
            if (argDiscountLine.getDiscountCode().equals(cachedDiscount.getDiscountCode())) {
                return cachedDiscount;
            }
        }
        Discount discount = getDiscount(argDiscountLine.getDiscountCode());
        if (discount != null) {
            argDiscountLine.put(DISCOUNT_PROP_KEY, discount);
        }
        return discount;
    }

    /**
     * Helper method used to retrieve the Discount instance associated
     * with a price modifier instance.
     */
    public Discount getDiscount(IRetailPriceModifier argPriceModifier) {
        // Same cache rule as the discount line item overload.
        Object cachedObject = argPriceModifier.get(DISCOUNT_PROP_KEY);

        // Check to see if the discount in the property bag is
        // correct.
        if (cachedObject instanceof Discount
            && argPriceModifier.getDiscountCode() != null) {
            Discount cachedDiscount = (Discount) cachedObject;
            if (argPriceModifier.getDiscountCode().equals(cachedDiscount.getDiscountCode())) {
                return cachedDiscount;
            }
        }
        Discount discount = getDiscount(argPriceModifier.getDiscountCode());
        if (discount != null) {
            argPriceModifier.put(DISCOUNT_PROP_KEY, discount);
        }
        return discount;
    }

    /** Returns the Discount instance associated with the given discountCode param. */
    public Discount getDiscount(String argDiscountCode) {
        // A null or empty code returns null without a lookup. An unknown code is logged and
        // returns null instead of throwing.
        if (!StringUtils.isEmpty(argDiscountCode)) {
            try {
                return _discountLookup.getDiscountById(argDiscountCode);
            } catch (ObjectNotFoundException ex) {
                LOG.warn(argDiscountCode + " is not a valid discount code.");
            }
        }
        return null;
    }

    /** Returns a list of all item IDs excluded from the discount promotion. */
    public List<String> getDiscountItemExclusionList(Discount argDiscount) {
        // Never returns null: a null result from the lookup becomes an empty list.
        List<DiscountItemExclusions> discountItemExclusionList
                = _discountLookup.getDiscountItemExclusionList(argDiscount.getDiscountCode());
        if (discountItemExclusionList != null) {
            return discountItemExclusionList.stream().map(d -> d.getItemId()).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /** Returns a list of all item IDs included in the discount promotion. */
    public List<String> getDiscountItemInclusionList(Discount argDiscount) {
        List<DiscountItemInclusions> discountItemInclusionList = _discountLookup.getDiscountItemInclusionList(argDiscount.getDiscountCode());
        if (discountItemInclusionList != null) {
            return discountItemInclusionList.stream().map(d -> d.getItemId()).collect(Collectors.toList());
        }
        return new ArrayList<>();
    }

    /** 
     * Returns a list of all Discounts that match the given search parameters.
     */
    public List<Discount> getDiscounts(List<String> argTypeCode, Collection<? extends String> argCustomerGroup, List<String> argApplicationMethod, Date argSystemDate) {
        return _discountLookup.getDiscounts(argTypeCode, argCustomerGroup, argApplicationMethod, argSystemDate);
    }

    /**
     * Helper method used to get the display description for the given price modifier.  The
     * description will be retrieved from the price modifier object itself, if it exists, otherwise
     * it will be retrieved from the corresponding discount object.
     */
    public String getDisplayDescription(IRetailPriceModifier argPriceModifier) {
        String retval = argPriceModifier.getDescription();
        // Only a null description falls back to the discount; an empty string on the modifier is
        // returned as it is.
        if (retval == null) {
            // If the description is not available on the price modifier item,
            // obtain it from the discount.
            Discount discount = getDiscount(argPriceModifier);
            if (discount != null) {
                retval = discount.getDescription();
            }
        }
        return retval;
    }

    /**
     * Helper method used to retrieve the non-void sale lines among the given lines that carry
     * an active group discount with the same discount line item as the given modifier.
     */
    public List<ISaleReturnLineItem> getGroupDiscountedSaleLineItems(
        List<ISaleReturnLineItem> argSaleLines, IRetailPriceModifier argModifier) {

        // A null input gives null, not an empty list. The break keeps each matching line from
        // being added more than once.
        if (argSaleLines == null) {
            return null;
        }

        List<ISaleReturnLineItem> groupDiscountedItems = new ArrayList<>();

        for (ISaleReturnLineItem item : argSaleLines) {
            if (!item.getVoid()) {
                // Loop over all existing group discount modifiers.
                List<IRetailPriceModifier> modifiers =
                    item.getRetailPriceModifierByTypeCode(
                        RetailPriceModifierReasonCode.GROUP_DISCOUNT.getName());

                for (IRetailPriceModifier mod : modifiers) {
                    // Skip voided modifiers.
                    if (mod.getVoid()) {
                        continue;
                    }

                    if (DaoUtils.equivalent(argModifier.getDiscountLineItem(),
                            mod.getDiscountLineItem())) {
                        groupDiscountedItems.add(item);
                        break;
                    }
                }
            }
        }

        return groupDiscountedItems;
    }

    /** Returns the Discount instance associated with the prompt for price discount. */
    public Discount getPromptForPriceDiscount() {
        // Lookup by a fixed code; this returns null if no discount with that code exists.
        return getDiscount("PROMPT_FOR_PRICE");
    }

    /** Returns the given taxability code.  If null or empty is passed, default is returned. */
    public String getTaxabilityCode(String argCode) {
        if (StringUtils.isEmpty(argCode)) {
            return "DEFAULT";
        }

        return argCode;
    }

    /**
     * Helper method used to retrieve all valid sale lines that are elgible for the given
     * group discount based on the discount specification.
     */
    public List<ISaleReturnLineItem> getValidGroupTransactionLines(
        IPosTransaction argTrans, Discount discount, ICustomerAccountType argAcctType) {

        return getValidGroupTransactionLines(argTrans, null, discount, argAcctType);
    }

    /** Helper method used to retrieve all valid sale lines that are eligible for a discount. */
    public List<ISaleReturnLineItem> getValidGroupTransactionLines(IPosTransaction argTrans,
        List<ISaleReturnLineItem> argLineItems, Discount discount, ICustomerAccountType argAcctType) {

        // The LinkedHashSet drops duplicates between the passed lines and the transaction's lines.
        // It keeps first-seen order, so the passed lines come first.
        Set<ISaleReturnLineItem> candidateLines = new LinkedHashSet<>();
        List<ISaleReturnLineItem> validLines = new ArrayList<>();

        if (argLineItems != null && !argLineItems.isEmpty()) {
            candidateLines.addAll(argLineItems);
        }

        // Application methods other than TRANSACTION or GROUP add nothing, so only argLineItems
        // are considered for them.
        if (DiscountApplicationMethod.TRANSACTION.matches(discount.getApplicationMethodCode())) {
            // If this is a transaction level discount, this operation must be applied to all
            // transaction lines in the current transaction.
            candidateLines.addAll(
                argTrans.getLineItemsByTypeCode(LineItemType.ITEM.getName(), ISaleReturnLineItem.class));
        } else if (DiscountApplicationMethod.GROUP.matches(discount.getApplicationMethodCode())) {
            // For GROUP, lines already holding an active group discount are left out here. Lines
            // passed in argLineItems are kept regardless.
            candidateLines.addAll(getAffectedLineItems(argTrans));
        }

        if (!candidateLines.isEmpty()) {
            for (ISaleReturnLineItem candidateLine : candidateLines) {
                // Without an account type, SALE and SEND_SALE lines qualify directly. A
                // special-order account code replaces the line's own type code. ORDER lines
                // qualify only when an order line detail for them exists and is not cancelled.
                // String.matches treats the type name as a regular expression that must match the
                // whole code.
                if (argAcctType == null) {
                    String itemType = candidateLine.getSaleReturnLineItemTypeCode();

                    if (candidateLine.getCustomerAccountModifier() != null &&
                        SaleItemType.SPECIAL_ORDER.matches(
                            candidateLine.getCustomerAccountModifier().getCustAccountCode())) {
                        itemType = candidateLine.getCustomerAccountModifier().getCustAccountCode();
                    }

                    if (!candidateLine.getVoid() &&
                        ((itemType.matches(SaleItemType.SALE.getName()) ||
                        itemType.matches(SaleItemType.SEND_SALE.getName())))) {
                        validLines.add(candidateLine);
                    }

                    if (!candidateLine.getVoid() && itemType.matches(SaleItemType.ORDER.getName())) {
                        IOrderLineDetail orderLineDetail = getOrderLineDetail(candidateLine);

                        if (orderLineDetail != null && !orderLineDetail.getStatusCode().
                            equals(OrderLineStatus.CANCELLED.getName())) {
                            validLines.add(candidateLine);
                        }
                    }
                } else {
                    // With an account type, a special-order type requires the line's customer
                    // account code to match the upper-cased type name. A special-order line with
                    // no account modifier is skipped. For any other type, the line's upper-cased
                    // type code must match.
                    if (!candidateLine.getVoid() &&
                        SaleItemType.SPECIAL_ORDER.matches(argAcctType.getName().toUpperCase())) {
                        if (candidateLine.getCustomerAccountModifier() != null &&
                             candidateLine.getCustomerAccountModifier().getCustAccountCode().
                             matches(argAcctType.getName().toUpperCase())) {
                             validLines.add(candidateLine);
                        }
                    } else if (!candidateLine.getVoid() &&
                        candidateLine.getSaleReturnLineItemTypeCode().toUpperCase().
                        matches(argAcctType.getName().toUpperCase())) {
                        //if not a special order then its must match the receipt type
                        validLines.add(candidateLine);
                    }
                }
            }
        }
        // Every candidate still passes through the discount-specific eligibility rules.
        return filterValidLines(validLines, discount, argAcctType);
    }

    /**
     * Helper method used to retrieve a list of one valid non void sale lines that are eligible for
     *  discount based on the discount specification, or empty if the sale line is not valid.
     */
    public List<ISaleReturnLineItem> getValidLineItem(ISaleReturnLineItem argLineItem,
        Discount argDiscount, ICustomerAccountType argAcctType) {

        // Unlike getValidGroupTransactionLines, ORDER lines are accepted here without checking the
        // order line status. In the account-type branch, the line's type code is compared with the
        // name as it stands, while the account code is compared with the upper-cased name.
        List<ISaleReturnLineItem> validLines = new ArrayList<>();

        if (argAcctType == null) {
            String itemType = argLineItem.getSaleReturnLineItemTypeCode();
            if (!argLineItem.getVoid() &&
                ((itemType.matches(SaleItemType.SALE.getName())) ||
                (itemType.matches(SaleItemType.SEND_SALE.getName())) ||
                (itemType.matches(SaleItemType.ORDER.getName())))) {
                validLines.add(argLineItem);
            }
        } else {
            if (!argLineItem.getVoid()
                && (argLineItem.getSaleReturnLineItemTypeCode().matches(argAcctType.getName()) ||
                   (argLineItem.getCustomerAccountModifier() != null &&
                    (argLineItem.getCustomerAccountModifier().getCustAccountCode().
                    matches(argAcctType.getName().toUpperCase()))))) {
                validLines.add(argLineItem);
            }
        }

        return filterValidLines(validLines, argDiscount, argAcctType);
    }

    /** Returns true if the line is discountable; every line is treated as discountable. */
    public boolean isDiscountable(ISaleReturnLineItem argLineItem) {
        return true;
    }

    /** Check if lineItem is not one of the Excludable SaleLineItem. */
    public boolean isDiscountExcludedItem(ISaleReturnLineItem argSaleLineItem,
        Discount argDiscount) {
        // A non-empty inclusion list excludes every item not on it, and the exclusion list is then
        // not consulted. Example: inclusions {A, B} exclude item C. With an empty inclusion list,
        // only the exclusion list decides. Each call performs both lookups afresh.
        boolean isExcludedItem = false;
        IItem item = argSaleLineItem.getItem();
        List<String> includedItemIds = getDiscountItemInclusionList(argDiscount);
        if (!includedItemIds.isEmpty() && !includedItemIds.contains(item.getItemId())) {
            isExcludedItem = true;
        } else {
            isExcludedItem = getDiscountItemExclusionList(argDiscount).contains(item.getItemId());
        }
        return isExcludedItem;
    }

    public void voidBounceBackCoupon(IRetailTransaction argTrans, IRetailPriceModifier argModifier) {
        // Only bounce-back coupon discounts have any effect. The redeemed document line found by
        // serial number is detached from its document and voided.
        Discount discount = getDiscount(argModifier);
        String serialNbr = argModifier.getSerialNumber();

        if (discount != null
            && DiscountType.BOUNCE_BACK_COUPON.matches(discount.getTypeCode())) {
            IDocumentLineItem existingLineItem =
                DocumentHelper.get().getRedeemedDocumentLineItem(
                    argTrans, serialNbr, DocumentHelper.DocumentType.BOUNCE_BACK_COUPON);
            if (existingLineItem != null) {
                existingLineItem.setDocument(null);
                existingLineItem.setVoid(true);
            }
        }
    }

    /** Helper method used to filter out ineligible lines based on discount eligibility rules. */
    protected List<ISaleReturnLineItem> filterValidLines(List<ISaleReturnLineItem> argValidLineItems,
        Discount argDiscount, ICustomerAccountType argAcctType) {

        // Checks run in this order: item present and discountable, return type, inclusion and
        // exclusion lists, eligible sale line types, and the minimum price. The first check that
        // fails drops the line.
        List<ISaleReturnLineItem> validLines = new ArrayList<>();

        for (ISaleReturnLineItem lineItem : argValidLineItems) {
            IItem item = lineItem.getItem();
            if (item != null && !item.getOptions().getDisallowDiscounts()) {
                // Make sure this isn't an excluded return type.
                if (lineItem.getReturn()) {
                    String returnTypeCode = lineItem.getReturnTypeCode();
                    // A return with a null return type code is not filtered by return type.
                    if (returnTypeCode != null) {
                        ReturnType returnType = ReturnType.valueOf(lineItem.getReturnTypeCode());
                        if (!returnType.allowLineDiscounts()) {
                            continue;
                        }
                    }
                }

                // Check for excluded items.
                if (isDiscountExcludedItem(lineItem, argDiscount)) {
                    continue;
                }

                // Check to see if this doesn't meet one of the valid types defined for the
                // discount.
                Collection<String> validLineTypes = new ArrayList<>();
                // Eligibility codes are trimmed and upper-cased, but the line's own type code is
                // compared as it stands. An empty eligibility list allows every type.
                for (DiscountTypeEligibility eligibilityCode : argDiscount.getValidSaleLineItemTypeCodes()) {
                    String saleLineItemTypeCode = eligibilityCode.getSaleLineItemTypeCode() == null ?
                        null : eligibilityCode.getSaleLineItemTypeCode().trim().toUpperCase();

                    validLineTypes.add(saleLineItemTypeCode);
                }

                if (!validLineTypes.isEmpty()
                    && !validLineTypes.contains(lineItem.getSaleReturnLineItemTypeCode())) {
                    continue;
                }

                if (DiscountApplicationMethod.GROUP.
                        matches(argDiscount.getApplicationMethodCode()) ||
                    DiscountApplicationMethod.LINE_ITEM.
                        matches(argDiscount.getApplicationMethodCode())) {
                    // The minimum price applies only to GROUP and LINE_ITEM discounts, and a null
                    // unit price passes. Return prices are negated first, so -12.00 is compared as
                    // 12.00. With a minimum of 10.00, a price of 9.99 is dropped and 10.00 is
                    // kept.
                    BigDecimal minPrice = argDiscount.getMinimumEligiblePrice();
                    if (minPrice != null) {
                        BigDecimal unitPrice = lineItem.getUnitPrice();
                        if (unitPrice != null) {
                            if (lineItem.getReturn()) {
                                unitPrice = unitPrice.negate();
                            }

                            if (minPrice.compareTo(unitPrice) > 0) {
                                continue;
                            }
                        }
                    }
                }

                validLines.add(lineItem);
            }
        }

        return validLines;
    }

    /**
     * Returns the first order line detail, across the current orders, whose shadowed sale item
     * equals the line. Returns null when none matches or no OrderMgr is available.
     */
    protected IOrderLineDetail getOrderLineDetail(ISaleReturnLineItem argCandidateLine) {
        IOrderLineDetail orderLine = null;

        if (_orderMgr != null && _orderMgr.get() != null) {
            for (IOrder order : _orderMgr.get().getCurrentOrders()) {
                for (IOrderLine line : order.getOrderLines()) {
                    for (IOrderLineDetail detail : line.getOrderLineDetails()) {
                        if (detail.getShadowedSaleItem() != null &&
                            detail.getShadowedSaleItem().equals(argCandidateLine)) {
                            return detail;
                        }
                    }
                }
            }
        }

        return orderLine;
    }
}
