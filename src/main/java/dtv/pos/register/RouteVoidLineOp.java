/*
 * Handles the prompt for picking a transaction line to void. handlePromptEvent inspects the
 * selected row, puts the related sale line, item, discount or price modifier into scope and starts
 * the matching void chain, while handlePromptResponse hands the answer to handleItemSelection.
 * Summary discounts, tender lines and new-price-rule modifiers yield an error message. Anything
 * not matched falls back to the parent operation's prompt handling. Reversing the op clears the
 * sale line and item values that the sale line branch sets.
 */
package dtv.pos.register;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.pricing.discount.SummaryDiscountLineItemModel;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.ttr.ITenderLineItem;

import javax.inject.Inject;

/**
 * Sets the appropriate scoped values and routes to the appropriate op chains if the user selects an
 * item to void, exchange, or return.
 */
public class RouteVoidLineOp
        extends GetSelectedItemOp
        implements IReversibleOp {
    /**
     * Resolves the Discount for a price modifier so the discount void chains find it in scope.
     */
    @Inject
    private DiscountHelper _discountHelper;

    /**
     * Clears the sale line and current item scope values.
     *
     * @param argEvent The event provided with this reverse request.
     * @return A completion of this reversal.
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Undoes only the scope writes of the sale line branch, and the discount and modifier
        // values set by other branches stay in place.
        clearScopedValue(ValueKeys.CURRENT_SALE_LINE);
        clearScopedValue(ValueKeys.CURRENT_ITEM);
        return HELPER.completeResponse();
    }

    /**
     * Handles the item selected in response to the prompt.
     *
     * @param argEvent The event provided with the request to handle the prompt response(s).
     * @return A completion of this prompt response.
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return handleItemSelection();
    }

    /**
     * This method finds the data model selected and initializes the transaction scope
     * accordingly.
     *
     * @param argEvent An event provided to execute this operation.
     * @return A response to handling this operation's execution.
     */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        Object selected = getSelectedValue(argEvent);
        // Commission rows resolve to their parent line, so they are voided as the whole sale line.
        if (selected instanceof ICommissionModifier) {
            ICommissionModifier commMod = (ICommissionModifier) selected;
            selected = commMod.getParentLine();
        }
        if (selected instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem item = (ISaleReturnLineItem) selected;
            // Unlike the price modifier branches, this path also puts the line's item in scope,
            // which is what handleOpReverse clears along with the line.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, item);
            setScopedValue(ValueKeys.CURRENT_ITEM, item.getItem());
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("PRE_VOID_ITEM"));
        }
        else if (selected instanceof IRetailPriceModifier) {
            IRetailPriceModifier modifier = (IRetailPriceModifier) selected;
            String codeName = modifier.getRetailPriceModifierReasonCode();
            RetailPriceModifierReasonCode code = RetailPriceModifierReasonCode.forName(codeName);
            // Line and transaction discounts both start VOID_DISCOUNT with the parent line, the
            // Discount, the discount line item and the modifier in scope.
            if (RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.equals(code)
                    || RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT.equals(code)) {
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, modifier.getParentLine());
                Discount discount = _discountHelper.getDiscount(modifier);
                setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
                setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, modifier.getDiscountLineItem());
                setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, modifier);
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("VOID_DISCOUNT"));
            }
            else if (RetailPriceModifierReasonCode.GROUP_DISCOUNT.equals(code)) {
                // Group discounts load the same four values but start VOID_GROUP_DISCOUNT instead.
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, modifier.getParentLine());
                Discount discount = _discountHelper.getDiscount(modifier);
                setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
                setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, modifier.getDiscountLineItem());
                setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, modifier);
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("VOID_GROUP_DISCOUNT"));
            }
            else if (RetailPriceModifierReasonCode.DEAL.equals(code)
                    || RetailPriceModifierReasonCode.MANUFACTURER_COUPON.equals(code)) {
                // Deals and manufacturer coupons only need the modifier itself.
                setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, modifier);
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("VOID_DEAL"));
            }
            else if (RetailPriceModifierReasonCode.ENTITLEMENT.equals(code)) {
                    // Entitlements need the parent line and the modifier, but no Discount.
                    setScopedValue(ValueKeys.CURRENT_SALE_LINE, modifier.getParentLine());
                    setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, modifier);
                    return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("VOID_ENTITLEMENT"));
            }

            else if (RetailPriceModifierReasonCode.NEW_PRICE_RULE.equals(code)) {
                // New-price-rule modifiers cannot be voided here and produce the invalid-selection
                // message.
                return HELPER.getErrorResponse(_formattables
                        .getSimpleFormattable("_invalidItemSelectionMsg"));
            }
        }
        else if (selected instanceof IRetailTransactionLineItemNotes) {
            IRetailTransactionLineItemNotes lineItemNotes = null;
            lineItemNotes = (IRetailTransactionLineItemNotes) selected;
            ISaleReturnLineItem saleLine = lineItemNotes.getParentLine();
            // The note is removed from its parent line at once, and no chain is started.
            saleLine.removeRetailTransactionLineItemNotes(lineItemNotes);
            return HELPER.completeResponse();
        }
        else if (selected instanceof SummaryDiscountLineItemModel) {
            // Summary discount rows and tender lines are refused with the same invalid-selection
            // message as new-price-rule modifiers.
            return HELPER.getErrorResponse(_formattables
                    .getSimpleFormattable("_invalidItemSelectionMsg"));
       }
       else if (selected instanceof ITenderLineItem) {
           return HELPER.getErrorResponse(_formattables
                   .getSimpleFormattable("_invalidItemSelectionMsg"));
       }

       // Reached for every other selection, including null and a price modifier whose reason code
       // matches none of the cases above, so the parent operation decides the outcome.
       return super.handlePromptEvent(argEvent);
    }
}
