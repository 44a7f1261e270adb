package dtv.pos.order;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;
import dtv.xst.dao.xom.IOrderFee;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.dao.xom.IOrderPayment;

/**
 * <pre>
 * GetSelectedOrderLineOp class.
 *
 * &lt;P&gt;&lt;B&gt;Description:&lt;/B&gt;
 * &lt;P&gt;Prompts the operator to select an order line from the list of order line details provided.
 * 
 * &lt;P&gt;&lt;B&gt;Details:&lt;/B&gt;
 * &lt;P&gt;The following scoped values are set by this operation.
 * &lt;UL&gt;
 * &lt;LI&gt;&lt;B&gt;CURRENT_ORDER_LINE_DETAIL&lt;/B&gt; - the selected order line detail</LI>
 * &lt;LI&gt;&lt;B&gt;CURRENT_ORDER_FEE&lt;/B&gt; - the selected order fee</LI>
 * &lt;LI&gt;&lt;B&gt;CURRENT_ORDER_PAYMENT&lt;/B&gt; - the selected order payment</LI>
 * &lt;LI&gt;&lt;B&gt;CURRENT_SALE_LINE&lt;/B&gt; - the selected sale line/item</LI>
 * &lt;LI&gt;&lt;B&gt;CURRENT_ITEM&lt;/B&gt; - the item of the selected order line</LI>
 * &lt;/UL&gt;&lt;/P&gt;
 * 
 * &lt;P&gt;&lt;B&gt;Configuration:&lt;/B&gt;
 * &lt;UL&gt;
 * &lt;LI&gt;&lt;B&gt;promptKey&lt;/B&gt; - key used for prompt message of list;
 * defaults to &quot;ORDER_SELECT_LINE&quot;</LI>
 * &lt;/UL&gt;&lt;/P&gt;
 * </pre>
 */

public class GetSelectedOrderLineOp extends GetSelectedItemOp {

    /**
     * Constructs a GetSelectedOrderLineOp instance.
     */
    public GetSelectedOrderLineOp() {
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
        // Only order line details, fees and payments set scoped values; any other selection goes
        // straight to the superclass.
        Object selectedLine = argEvent.getData();
        if (selectedLine instanceof IOrderLineDetail) {
            IOrderLineDetail orderLine = (IOrderLineDetail)selectedLine;
            setScopedValue(ValueKeys.CURRENT_ORDER_LINE_DETAIL, orderLine);
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, orderLine.getShadowedSaleItem());
            // The shadowed sale item is dereferenced, so the selected entry must have one.
            setScopedValue(ValueKeys.CURRENT_ITEM, orderLine.getShadowedSaleItem().getItem());
        } else if (selectedLine instanceof IOrderFee) {
            IOrderFee orderFee = (IOrderFee)selectedLine;
            setScopedValue(ValueKeys.CURRENT_ORDER_FEE, orderFee);
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, orderFee.getShadowedSaleItem());
            setScopedValue(ValueKeys.CURRENT_ITEM, orderFee.getShadowedSaleItem().getItem());
        } else if (selectedLine instanceof IOrderPayment) {
            IOrderPayment orderPayment = (IOrderPayment)selectedLine;
            setScopedValue(ValueKeys.CURRENT_ORDER_PAYMENT, orderPayment);
            setScopedValue(ValueKeys.CURRENT_SALE_LINE, orderPayment.getShadowedSaleItem());
            setScopedValue(ValueKeys.CURRENT_ITEM, orderPayment.getShadowedSaleItem().getItem());
        }
        
        // The scoped values are written before the superclass handles the same event.
        return super.handlePromptEvent(argEvent);
    }
}
