package dtv.pos.pricing.discount;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.scope.TransactionScope;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.pricing.discount.type.DiscountCalculationMethod;
import dtv.util.DateUtils;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import javax.inject.Inject;

/**
 * Worker to remove discounts.
 *
 */
public class VoidDiscountWorker extends AbstractWorker {

    @Inject
    private DiscountHelper _discountHelper;
    @Inject
    protected TransactionScope _transactionScope;

    /**
     * Marks the given discount line item as void, and its corresponding
     * retail price modifiers. Also flags any coupons as void. Only affects
     * discounts on the current transaction.
     *
     * @param discountLine the discount line item to remove (void)
     * @param reason the reason code of the modifiers to void
     */
    protected void handleDiscountLine(IRetailTransactionLineItem discountLine, RetailPriceModifierReasonCode reason) {
        IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);

        // Every sale line is scanned, including void lines and already-void modifiers. A modifier
        // is voided when both its reason and its reason line match.
        for (ISaleReturnLineItem saleLine : trans.getLineItems(ISaleReturnLineItem.class)) {
            for (IRetailPriceModifier modifier : saleLine.getRetailPriceModifiers()) {
                RetailPriceModifierReasonCode modReason = RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode());
                if (modReason == reason && isEquivalent(modifier.getReasonLineItem(), discountLine)) {
                    modifier.setVoid(true);
                    _discountHelper.voidBounceBackCoupon(trans, modifier);
                    saleLine.setRetailPriceModifiers(saleLine.getRetailPriceModifiers());
                }
            }
        }

        // The discount line is voided last, even when no modifier matched it.
        discountLine.setVoid(true);
    }

    /**
     * Determines whether argDiscountLine1 is the same discount line item as
     * argDiscountLine2. Both lines must be non-null and share organization,
     * location, line item sequence, transaction sequence and business day.
     *
     * @param argDiscountLine1 The first line item to evaluate for equivalency.
     * @param argDiscountLine2 The second line item to evaluate for equivalency
     * @return True if the two line items are equivalent, false otherwise.
     */
    protected boolean isEquivalent(IRetailTransactionLineItem argDiscountLine1, IRetailTransactionLineItem argDiscountLine2) {
        // Compares by key fields rather than identity, so a separately loaded instance of the same
        // line still matches. A null on either side never matches.
        return argDiscountLine1 != null && argDiscountLine2 != null
                && argDiscountLine1.getOrganizationId() == argDiscountLine2.getOrganizationId()
                && argDiscountLine1.getRetailLocationId() == argDiscountLine2.getRetailLocationId()
                && argDiscountLine1.getRetailTransactionLineItemSequence() == argDiscountLine2.getRetailTransactionLineItemSequence()
                && argDiscountLine1.getTransactionSequence() == argDiscountLine2.getTransactionSequence()
                && DateUtils.isSameDay(argDiscountLine1.getBusinessDate(), argDiscountLine2.getBusinessDate());
    }

    @Override
    protected void performWorkImpl() throws Exception {
        IRetailPriceModifier modifier = getScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
        IDiscountLineItem discountLineItem = getScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM);
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        // A discount line with no price modifier is always handled as a transaction discount.
        if (modifier == null && discountLineItem != null) {
            handleDiscountLine(discountLineItem, RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT);
        } else if (modifier != null) {
            // The code is trimmed so that surrounding whitespace in the stored value does not
            // defeat the lookup.
            RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(modifier.getRetailPriceModifierReasonCode().trim());
            if (reason == RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT) {
                modifier.setVoid(true);
                lineItem.setUnitPrice(lineItem.getUnitPrice());
                _discountHelper.voidBounceBackCoupon(_transactionScope.getTransaction(TransactionType.RETAIL_SALE),
                                                     modifier);
                // The discount line item is voided only for the AUTHORIZE calculation method.
                // Other line discounts leave it active.
                if (discountLineItem != null) {
                    Discount discount = _discountHelper.getDiscount(discountLineItem);
                    DiscountCalculationMethod calcMethod = (discount == null) ? null
                            : DiscountCalculationMethod.forName(discount.getCalculationMethodCode());
                    // Authorized discounts also void the linked discount line item.
                    if (DiscountCalculationMethod.AUTHORIZE == calcMethod) {
                        discountLineItem.setVoid(true);
                    }
                }
                if (modifier.getParentLine() != null) {
                    modifier.getParentLine().setRetailPriceModifiers(modifier.getParentLine().getRetailPriceModifiers());
                }
            } else if (reason == RetailPriceModifierReasonCode.GROUP_DISCOUNT || reason == RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT) {
                // Group and transaction discounts are voided through their reason line, together
                // with every matching modifier. Any other reason does nothing.
                IRetailTransactionLineItem discountLine = modifier.getReasonLineItem();
                handleDiscountLine(discountLine, reason);
            }
        }
    }
}
