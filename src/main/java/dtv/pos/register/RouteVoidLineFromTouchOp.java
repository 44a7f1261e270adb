/*
 * Turns the row picked in the touch sale list into a void action. It reads the first selected
 * element and maps it to a sale line, discount line, price modifier, note or account detail. It
 * stores the related objects as scoped values and then starts the matching op chain, which reads
 * its inputs from those values, so each value is set before the chain response is returned. Notes
 * are removed inline with no chain, and a selection that matches no branch yields null.
 */
package dtv.pos.register;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.cat.ICustomerItemAccountDetail;
import dtv.xst.dao.trl.ICommissionModifier;
import dtv.xst.dao.trl.IDiscountLineItem;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransactionLineItemNotes;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;

import java.util.List;

import javax.inject.Inject;

/**
 * Sets the appropriate scoped values and routes to the appropriate op chains if the user selects an
 * item to void, exchange, or return from the touch ui
 */
public class RouteVoidLineFromTouchOp
        extends Operation {
    /**
     * Resolves the Discount behind a discount line item or a price modifier, so the void chains
     * receive it in scope.
     */
    @Inject
    private DiscountHelper _discountHelper;

    /**
     * This method finds the data model selected and initializes the transaction scope
     * accordingly.
     *
     * @param argEvent An event provided to execute this operation.
     * @return A response to handling this operation's execution.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        Object selected = getSelectedValue(argEvent);
        // A commission modifier is swapped for its parent line, so picking a commission row voids
        // the whole sale line through the branch below.
        if (selected instanceof ICommissionModifier) {
            ICommissionModifier commMod = (ICommissionModifier) selected;
            selected = commMod.getParentLine();
        }
        if (selected instanceof ISaleReturnLineItem) {
            ISaleReturnLineItem saleLine = (ISaleReturnLineItem) selected;
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, saleLine);
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("PRE_VOID_ITEM"));
        }
        else if (selected instanceof IDiscountLineItem) {
            // A discount line selected directly starts VOID_DISCOUNT with the line and its
            // Discount in scope, and CURRENT_SALE_LINE and CURRENT_PRICE_MODIFIER are not set on
            // this path.
            IDiscountLineItem line = (IDiscountLineItem) selected;
            setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, line);
            Discount discount = _discountHelper.getDiscount(line);
            setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("VOID_DISCOUNT"));
        }
        else if (selected instanceof IRetailPriceModifier) {
            IRetailPriceModifier modifier = (IRetailPriceModifier) selected;
            String codeName = modifier.getRetailPriceModifierReasonCode();
            // A code outside the cases below leaves every inner branch untaken, and the method
            // ends at the final return null.
            RetailPriceModifierReasonCode code = RetailPriceModifierReasonCode.forName(codeName);
            if (RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.equals(code)
                    || RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT.equals(code)) {
                // Line and transaction discounts share one path: the parent line, the Discount,
                // the discount line item and the modifier itself all go into scope before
                // VOID_DISCOUNT starts.
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, modifier.getParentLine());
                Discount discount = _discountHelper.getDiscount(modifier);
                setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
                setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, modifier.getDiscountLineItem());
                setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, modifier);
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("VOID_DISCOUNT"));
            }
            else if (RetailPriceModifierReasonCode.GROUP_DISCOUNT.equals(code)) {
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, modifier.getParentLine());
                Discount discount = _discountHelper.getDiscount(modifier);
                setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
                setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, modifier.getDiscountLineItem());
                setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, modifier);
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("VOID_DISCOUNT_MAIN"));
            }
            else if (RetailPriceModifierReasonCode.DEAL.equals(code)
                    || RetailPriceModifierReasonCode.MANUFACTURER_COUPON.equals(code)) {
                // Deals and manufacturer coupons need only the modifier in scope for VOID_DEAL.
                setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, modifier);
                return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("VOID_DEAL"));
            }
            else if (RetailPriceModifierReasonCode.NEW_PRICE_RULE.equals(code)) {
                // New-price-rule modifiers are refused with the invalid-selection message.
                return HELPER.getErrorResponse(_formattables
                        .getSimpleFormattable("_invalidItemSelectionMsg"));
            }
        }
        else if (selected instanceof IRetailTransactionLineItemNotes) {
            IRetailTransactionLineItemNotes lineItemNotes = null;
            lineItemNotes = (IRetailTransactionLineItemNotes) selected;
            ISaleReturnLineItem saleLine = lineItemNotes.getParentLine();
            // The note is detached from its parent line at once, and the op completes without
            // starting a chain.
            saleLine.removeRetailTransactionLineItemNotes(lineItemNotes);
            return HELPER.completeResponse();
        }
        else if (selected instanceof ICustomerItemAccountDetail){
            ICustomerItemAccountDetail detail = (ICustomerItemAccountDetail) selected;
            // An account detail is voided through its retail line item, which the cast requires to
            // be a sale return line item.
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, (ISaleReturnLineItem)detail.getRetailLineItem());
            return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf("PRE_VOID_ITEM"));
        }
        // Reached for a null selection and for any type or reason code not handled above.
        return null;
    }

    /**
     * Reads the selection from the current list model of the station model held by the mode
     * provider. When several rows are selected, only the first is used, and an absent or empty
     * list gives null.
     */
    protected Object getSelectedValue(IXstEvent argEvent) {
        List<Object> someObjects = ((IModeController) _modeProvider.get()).getStationModel()
                .getCurrentListModel().getSelectedElements();
        Object resultData;
        if (someObjects != null && !someObjects.isEmpty()) {
            resultData = someObjects.get(0);
        }
        else {
            resultData = null;
        }
        return resultData;
    }

}
