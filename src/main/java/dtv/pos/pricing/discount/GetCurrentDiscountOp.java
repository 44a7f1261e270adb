package dtv.pos.pricing.discount;

import dtv.pos.common.TransactionType;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.type.DiscountApplicationMethod;
import dtv.pos.register.GetSelectedSaleLineOp;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.IRetailTransaction;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import java.util.List;

import javax.inject.Inject;

/**
 * Prompts to select a line item with a price modifier. When a price modifier is selected, the modifier, its discount,
 * its discount line item and its parent sale line are scoped for the remainder of the workflow. For group discounts
 * the discounted sale lines of the group are scoped as well.
 */
public class GetCurrentDiscountOp
    extends GetSelectedSaleLineOp {

    @Inject
    private DiscountHelper _discountHelper;

    /**
     * Constructor
     */
    public GetCurrentDiscountOp() {

    }

    /**
     * Clearing the discount makes isOperationApplicable true again, so the selection prompt runs
     * on re-entry. The scoped sale line and discount line item are left as set.
     */
    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Clear all scoped values
        clearScopedValue(ValueKeys.CURRENT_DISCOUNT);
        clearScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
        return super.handleOpReverse(argEvent);
    }

    @Override
    public IOpResponse handlePromptEvent(IXstEvent argEvent) {

        if (argEvent.getData() instanceof IRetailPriceModifier) {
            IRetailPriceModifier priceModifier = (IRetailPriceModifier) argEvent.getData();

            if (priceModifier != null) {
                // Get the current discount
                Discount currentDiscount = _discountHelper.getDiscount(priceModifier);

                // Update the currently scoped values
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, priceModifier.getParentLine());
                // The discount is scoped even when the helper returns null. In that case
                // isOperationApplicable stays true.
                setScopedValue(ValueKeys.CURRENT_DISCOUNT, currentDiscount);
                setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, priceModifier.getDiscountLineItem());
                setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, priceModifier);

                // Only group discounts scope the discounted sale lines. Other methods leave
                // SELECTED_GROUP_DISCOUNT_ITEMS as it was.
                if (currentDiscount != null
                        && DiscountApplicationMethod.GROUP.getName()
                                .equals(currentDiscount.getApplicationMethodCode())) {
                    this.setGroupDiscountLineItems(priceModifier);
                }
            }
        } else if (argEvent.getData() instanceof SummaryDiscountLineItemModel) {
            // Summary discount lines cannot be modified
            return HELPER.getErrorResponse(_formattables.getTranslatable("_discountCantModify"));
        } else {
            // Clear whatever was previously scoped, otherwise they'll stick around in subsequent
            // calls when something non-IRetailPriceModifier is selected.
            clearScopedValue(ValueKeys.CURRENT_DISCOUNT);
            clearScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER);
        }
        // Both non-error branches end in the superclass handling of the selection.
        return super.handlePromptEvent(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    /**
     * If the current discount is already scoped, this op is not necessary
     */
    @Override
    public boolean isOperationApplicable() {
        // A discount already scoped by an earlier step skips the selection prompt.
        return getScopedValue(ValueKeys.CURRENT_DISCOUNT) == null;
    }

    /**
     * Scopes the sale line items of the retail transaction that are discounted by the given group discount modifier.
     * @param argPriceModifier
     */
    protected void setGroupDiscountLineItems(IRetailPriceModifier argPriceModifier) {
        // Get list of transaction line items
        IRetailTransaction retailTrans =
                (IRetailTransaction) _transactionScope.getTransaction(TransactionType.RETAIL_SALE);
        // Only sale/return lines of the retail sale transaction are candidates for the group.
        List<ISaleReturnLineItem> lineItems = retailTrans.getLineItems(ISaleReturnLineItem.class);

        // Set the transaction scoped group discount line items
        setScopedValue(ValueKeys.SELECTED_GROUP_DISCOUNT_ITEMS, _discountHelper.getGroupDiscountedSaleLineItems(
                lineItems, argPriceModifier));

    }
}
