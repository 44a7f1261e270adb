/*
 * Runs when a discount is being applied. On its first pass it reads the current discount from
 * scope, ignores award discounts, and sends line-item discounts to handleLineDiscount and group or
 * transaction discounts to handleTransDiscount. Both handlers walk price modifiers on the retail
 * sale and leave alone those that are void, are not discounts, are compatible, or where neither
 * discount is exclusive. They void the rest, with any bounce-back coupon, through DiscountHelper.
 * A prompt is shown only when something was voided, and the prompt response then just completes.
 */
package dtv.pos.pricing.discount;

import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.pos.pricing.discount.type.DiscountType;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.cleandto.dsc.DiscountCompatability;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.IRetailTransactionLineItem;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

import javax.inject.Inject;

/**
 * Voids the discounts that are incompatible with the current discount and prompts the user that they were removed.
 *
 */
public class ValidateDiscountCompatibilityOp extends AbstractPromptOp {
    @Inject
    private DiscountHelper _discountHelper;

    /**
     * Same key that ValidateDiscountsOnCustomerChangeOp prompts with after voiding discounts.
     */
    public String getDefaultPromptKey() {
        return "DISCOUNT_AUTO_REMOVE";
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // A null op state marks the first pass through this op; later passes skip the checks below
        // and go straight to the base class.
        if (getOpState() == null) {
            Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);

            // Award discounts are never checked for compatibility and never cause anything to be
            // voided here.
            if (DiscountType.AWARD.matches(discount.getTypeCode())) {
                return HELPER.completeResponse();
            }

            DiscountApplicationMethod applicationMethod = DiscountApplicationMethod.forName(discount.getApplicationMethodCode());

            if (applicationMethod == DiscountApplicationMethod.LINE_ITEM) {
                return handleLineDiscount(argEvent);
            }

            // Any other value returned by forName completes with no change.
            if (applicationMethod == DiscountApplicationMethod.GROUP || applicationMethod == DiscountApplicationMethod.TRANSACTION) {
                return handleTransDiscount(argEvent);
            }
            return HELPER.completeResponse();
        }
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The incompatible discounts were already voided in handleOpExec.
        return HELPER.completeResponse();
    }

    /**
     * Builds the codes the given discount may coexist with from its compatibility records. An
     * exclusive discount also lists its own code once, so another instance of the same discount is
     * not voided: exclusive discount A with compatible code B yields [B, A].
     */
    protected List<String> getCompatabilityDiscountCodes(Discount argDiscount) {
        List<String> compatCodes = new ArrayList<>();
        for (DiscountCompatability compatibleDiscount : argDiscount.getCompatibleDiscounts()) {
            compatCodes.add(compatibleDiscount.getCompatibleDiscountCode());
        }
        if (argDiscount.getExclusiveDiscount() && !compatCodes.contains(argDiscount.getDiscountCode())) {
            compatCodes.add(argDiscount.getDiscountCode());
        }
        return compatCodes;
    }

    /**
     * Checks only the modifiers on the current sale line, but how far the voiding reaches depends
     * on the reason code of the conflicting modifier: group voids every modifier on lines of
     * matching group lists, transaction voids every modifier on every sale line, and line-item
     * voids just that modifier when the current line is discounted.
     */
    protected IOpResponse handleLineDiscount(IXstEvent argEvent) {
        Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        List<String> compatibleCodes = getCompatabilityDiscountCodes(discount);
        ISaleReturnLineItem currentLineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);

        List<IRetailPriceModifier> priceModifiers = currentLineItem.getRetailPriceModifiers();
        IRetailPriceModifier tempModifier = null;
        RetailPriceModifierReasonCode reason;
        boolean displayPrompt = false;
        // The enhanced for keeps iterating the current line's original list even though
        // priceModifiers is reassigned inside, and tempModifier is reset from modifier on each
        // pass.
        for (IRetailPriceModifier modifier : priceModifiers) {
            tempModifier = modifier;
            if (!tempModifier.getVoid()) {
                reason = RetailPriceModifierReasonCode.forName(tempModifier.getRetailPriceModifierReasonCode());
                if (reason != RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT && reason != RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT
                        && reason != RetailPriceModifierReasonCode.GROUP_DISCOUNT) {
                    continue;
                }

                Discount tempDiscount = _discountHelper.getDiscount(tempModifier);
                if (DiscountType.AWARD.matches(tempDiscount.getTypeCode())) {
                    continue;
                }
                // Two non-exclusive discounts always coexist; a conflict needs at least one side
                // to be exclusive.
                if (!tempDiscount.getExclusiveDiscount() && !discount.getExclusiveDiscount()) {
                    continue;
                }
                // Compatible codes survive even next to an exclusive discount.
                if (compatibleCodes.contains(tempDiscount.getDiscountCode())) {
                    continue;
                }
                // The loop below runs once for each sale or return line in the transaction, so a
                // voiding branch can run several times for one conflicting modifier.
                IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
                List<IRetailTransactionLineItem> lineItems = trans.getRetailTransactionLineItems();
                for (IRetailTransactionLineItem tempLine : lineItems) {
                    if (!(tempLine instanceof ISaleReturnLineItem)) {
                        continue;
                    }
                    ISaleReturnLineItem lineItem = (ISaleReturnLineItem) tempLine;
                    priceModifiers = lineItem.getRetailPriceModifiers();
                    if (reason == RetailPriceModifierReasonCode.GROUP_DISCOUNT) {

                        // Each entry is one group of sale lines; a group is affected only when it
                        // holds a line whose item id equals the current sale line's.
                        List<List<ISaleReturnLineItem>> groupList = _transactionScope.getValue(TransactionScopeKeys.GROUP_DISCOUNT_LIST);
                        for (List<ISaleReturnLineItem> saleLineItemList : groupList) {
                            for (ISaleReturnLineItem value : saleLineItemList) {
                                // The predicate tests value rather than its argument s, so
                                // noneMatch is true whenever value's item id differs from the
                                // current line's, and that value is skipped.
                                Predicate<ISaleReturnLineItem> match = s -> value.getItemId().equals(getScopedValue(ValueKeys.CURRENT_SALE_LINE).getItemId());
                                if (saleLineItemList.stream().noneMatch(match)) {
                                    continue;
                                }
                                for (ISaleReturnLineItem temLineItem : saleLineItemList) {
                                    priceModifiers = temLineItem.getRetailPriceModifiers();
                                    // Every modifier on each line of the group is voided, whatever
                                    // its reason code or void state, and its bounce-back coupon is
                                    // voided too.
                                    for (int i = 0; i < priceModifiers.size(); i++) {
                                        tempModifier = priceModifiers.get(i);
                                        tempModifier.setVoid(true);
                                        displayPrompt = true;
                                        _discountHelper.voidBounceBackCoupon(_transactionScope.getTransaction(TransactionType.RETAIL_SALE),
                                                tempModifier);
                                    }
                                }
                            }
                        }
                    } else if (reason == RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT) {
                        // Here priceModifiers belongs to the transaction line being visited, so
                        // all of its modifiers are voided, not only discount ones.
                        for (int i = 0; i < priceModifiers.size(); i++) {
                            tempModifier = priceModifiers.get(i);
                            voidLineDiscount(tempModifier);
                            displayPrompt = true;
                        }

                    } else if (reason == RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT) {
                        // tempModifier still holds the modifier from the current line, so this
                        // voids that one modifier, and only when the current line reports itself
                        // discounted.
                        if (currentLineItem.getDiscounted()) {
                            voidLineDiscount(tempModifier);
                            displayPrompt = true;
                        }
                    }
                }
            }
        }
        // Prompt only when at least one modifier was voided; otherwise finish with nothing shown.
        if (displayPrompt) {
            return super.handleOpExec(argEvent);
        }
        return HELPER.completeResponse();
    }

    /**
     * Scans every non-return sale line of the retail sale rather than only the current line, and
     * unlike the line-item path it does not skip award discounts found there.
     */
    protected IOpResponse handleTransDiscount(IXstEvent argEvent) {
        // for transaction discounts, void the discounts that dont match compatible list
        Discount discount = getScopedValue(ValueKeys.CURRENT_DISCOUNT);
        List<String> compatibleCodes = getCompatabilityDiscountCodes(discount);
        // if any incompatible discounts are found on the transaction then void them and display prompt
        IRetailTransaction trans = _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        List<IRetailTransactionLineItem> lineItems = trans.getRetailTransactionLineItems();
        boolean displayPrompt = false;

        for (IRetailTransactionLineItem tempLine : lineItems) {
            if (!(tempLine instanceof ISaleReturnLineItem)) {
                continue;
            }
            ISaleReturnLineItem lineItem = (ISaleReturnLineItem) tempLine;
            if (lineItem.getReturn()) {
                continue;
            }
            List<IRetailPriceModifier> priceModifiers = lineItem.getRetailPriceModifiers();
            for (int i = 0; i < priceModifiers.size(); i++) {
                IRetailPriceModifier tempModifier = priceModifiers.get(i);
                if (tempModifier.getVoid()) {
                    continue;
                }

                RetailPriceModifierReasonCode reason = RetailPriceModifierReasonCode.forName(tempModifier.getRetailPriceModifierReasonCode());
                if (reason != RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT && reason != RetailPriceModifierReasonCode.GROUP_DISCOUNT
                        && reason != RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT) {
                    continue;
                }

                Discount tempDiscount = _discountHelper.getDiscount(tempModifier);
                if (!tempDiscount.getExclusiveDiscount() && !discount.getExclusiveDiscount()) {
                    continue;
                }
                if (compatibleCodes.contains(tempDiscount.getDiscountCode())) {
                    continue;
                }
                if (reason == RetailPriceModifierReasonCode.GROUP_DISCOUNT || reason == RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT) {
                    // With SELECTED_GROUP_DISCOUNT_ITEMS in scope, group and line-item discounts
                    // are voided only on discounted lines whose item id matches a selected line; a
                    // line matching several selected lines is voided once per match.
                    List<ISaleReturnLineItem> selectedLineItems = getScopedValue(ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS);
                    if (selectedLineItems != null) {
                        for (ISaleReturnLineItem tempselectedLine : selectedLineItems) {
                            if (Objects.equals(lineItem.getItemId(), tempselectedLine.getItemId())) {
                                if (Objects.equals(lineItem.getItemId(), tempselectedLine.getItemId()) && lineItem.getDiscounted()) {
                                    voidTransDiscount(tempModifier, trans, reason);
                                    displayPrompt = true;
                                }
                            }
                        }
                    } else {
                        // With no selection in scope the conflicting discount is voided on every
                        // line.
                        voidTransDiscount(tempModifier, trans, reason);
                        displayPrompt = true;
                    }
                } else if (reason == RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT) {
                    // Transaction discounts are voided regardless of any selection, together with
                    // their discount line.
                    voidTransDiscount(tempModifier, trans, reason);
                    displayPrompt = true;
                }
            }
        }
        if (displayPrompt) {
            return super.handleOpExec(argEvent);
        }
        return HELPER.completeResponse();
    }

    /**
     * Voids only the modifier and its bounce-back coupon; any discount line it came from stays
     * active.
     */
    private void voidLineDiscount(IRetailPriceModifier argTempModifier) {
        argTempModifier.setVoid(true);
        _discountHelper.voidBounceBackCoupon(_transactionScope.getTransaction(TransactionType.RETAIL_SALE), argTempModifier);
    }

    /**
     * Also voids the discount line item behind a transaction or group modifier, when there is one
     * and it is not already void; line-item reasons leave any reason line alone.
     */
    private void voidTransDiscount(IRetailPriceModifier argTempModifier, IRetailTransaction argTrans,
                                   RetailPriceModifierReasonCode argReason) {
        argTempModifier.setVoid(true);
        _discountHelper.voidBounceBackCoupon(argTrans, argTempModifier);

        if (argReason == RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT || argReason == RetailPriceModifierReasonCode.GROUP_DISCOUNT) {
            IRetailTransactionLineItem discountLine = argTempModifier.getReasonLineItem();
            if (discountLine != null && !discountLine.getVoid()) {
                discountLine.setVoid(true);
            }
        }
    }
}
