package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.pricing.discount.DiscountHelper;
import dtv.pos.register.GetSelectedItemOp;
import dtv.xst.cleandto.dsc.Discount;
import dtv.xst.dao.trl.IRetailPriceModifier;
import dtv.xst.dao.trl.RetailPriceModifierReasonCode;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;

import javax.inject.Inject;

/**
 * <pre>
 * GetSelectedVoidOrderLineOp class.
 *
 * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
 * &lt;P&gt;Prompts the operator to select an order line from the list of order line details provided.
 * 
 * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
 * &lt;P&gt;The following scoped values are set by this operation.
 * &lt;UL&gt;
 * &lt;LI&gt;&lt;B&gt;CURRENT_ORDER_LINE_DETAIL&lt;/B&gt; - the selected order line detail</LI>
 * &lt;LI&gt;&lt;B&gt;CURRENT_ORDER_FEE&lt;/B&gt; - the selected order fee</LI>
 * &lt;LI&gt;&lt;B&gt;CURRENT_SALE_LINE&lt;/B&gt; - the selected sale line/item</LI>
 * &lt;LI&gt;&lt;B&gt;CURRENT_ITEM&lt;/B&gt; - the item of the selected order line</LI>
 * &lt;LI&gt;&lt;B&gt;CURRENT_PRICE_MODIFIER&lt;/B&gt; - the selected price modifier</LI>
 * &lt;/UL&gt;&lt;/P&gt;
 * 
 * &lt;P&gt;&lt;B&gt;Configuration:&lt;/B&gt;
 * &lt;UL&gt;
 * &lt;LI&gt;&lt;B&gt;promptKey&lt;/B&gt; - key used for prompt message of list;
 * defaults to &quot;ORDER_SELECT_LINE&quot;</LI>
 * &lt;/UL&gt;&lt;/P&gt;
 * </pre>
 */

public class GetSelectedVoidOrderLineOp extends GetSelectedItemOp {

    @Inject
    private DiscountHelper _discountHelper;

    /**
     * Constructs a GetSelectedVoidOrderLineOp instance.
     */
    public GetSelectedVoidOrderLineOp() {
        super();
    }

    /** {@inheritDoc} */
    @Override
    public String getDefaultPromptKey() {
        return "ORDER_SELECT_LINE";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // Selection is handled in handlePromptEvent, so the response only completes the operation.
        return HELPER.completeResponse();
    }

    /** {@inheritDoc} */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // Accepts line details, fees and price modifiers; payments and any other data set nothing
        // here.
        Object selectedLine = argEvent.getData();
        if (selectedLine instanceof IOrderLineDetail) {
            IOrderLineDetail orderLine = (IOrderLineDetail)selectedLine;
            setScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL, orderLine);
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, orderLine.getShadowedSaleItem());
            setScopedValue(ValueKeys.CURRENT_ITEM, orderLine.getShadowedSaleItem().getItem());
            // Clearing the fee leaves only one of line detail or fee in scope, so later steps see
            // just the entry that was chosen.
            clearScopedValue(ValueKeys.CURRENT_ORDER_FEE);
        } else if (selectedLine instanceof IOrderFee) {
            IOrderFee orderFee = (IOrderFee)selectedLine;
            setScopedValue(ValueKeys.CURRENT_ORDER_FEE, orderFee);
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, orderFee.getShadowedSaleItem());
            setScopedValue(ValueKeys.CURRENT_ITEM, orderFee.getShadowedSaleItem().getItem());
            // Clearing the line detail leaves only one of fee or line detail in scope.
            clearScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL);
        } else if (selectedLine instanceof IRetailPriceModifier) {
            IRetailPriceModifier modifier = (IRetailPriceModifier)selectedLine;
            String codeName = modifier.getRetailPriceModifierReasonCode();
            // A reason code that matches none of the branches below sets no scoped value.
            RetailPriceModifierReasonCode code = RetailPriceModifierReasonCode.forName(codeName);
            // figure out what to do based on type of modifier
            if (RetailPriceModifierReasonCode.LINE_ITEM_DISCOUNT.equals(code)
                    || RetailPriceModifierReasonCode.TRANSACTION_DISCOUNT.equals(code)) {
                // Line item and transaction discounts set the same four values as group discounts:
                // parent line, discount, discount line item and modifier.
                Discount discount = _discountHelper.getDiscount(modifier);
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, modifier.getParentLine());
                setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
                setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, modifier.getDiscountLineItem());
                setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, modifier);
            } else if (RetailPriceModifierReasonCode.GROUP_DISCOUNT.equals(code)) {
                Discount discount = _discountHelper.getDiscount(modifier);
                setScopedValue(ValueKeys.CURRENT_SALE_LINE, modifier.getParentLine());
                setScopedValue(ValueKeys.CURRENT_DISCOUNT, discount);
                setScopedValue(ValueKeys.CURRENT_DISCOUNT_LINE_ITEM, modifier.getDiscountLineItem());
                setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, modifier);
            } else if (RetailPriceModifierReasonCode.DEAL.equals(code) || RetailPriceModifierReasonCode.MANUFACTURER_COUPON.equals(code)) {
                // Deals and coupons set only the modifier, so sale line and discount values keep
                // whatever was already in scope.
                setScopedValue(ValueKeys.CURRENT_PRICE_MODIFIER, modifier);
            }
        }
        
        // None of the modifier branches clears the line detail or fee values.
        return super.handlePromptEvent(argEvent);
    }
}
