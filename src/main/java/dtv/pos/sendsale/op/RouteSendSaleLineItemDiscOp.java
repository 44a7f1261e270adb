package dtv.pos.sendsale.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.sendsale.common.SendSaleHelper;
import dtv.xst.dao.trl.ISaleReturnLineItem;

import javax.inject.Inject;

/** Routes send sale line item discount to the appropriate item discount chain depending
 *  on if there is shipping associated with the send sale item.
 */
public class RouteSendSaleLineItemDiscOp extends Operation {

	@Inject
	private SendSaleHelper _sendSaleHelper;

	
	@Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
		ISaleReturnLineItem lineItem = (ISaleReturnLineItem) getScopedValue(
				ValueKeys.CURRENT_SALE_LINE);

		// Only send-sale lines get the send-sale discount chain. Any other line completes without
		// one.
		if (_sendSaleHelper.isSendSaleItem(lineItem)) {
			// Send sale item with shipping to be discounted.
			setScopedValue(ValueKeys.CURRENT_SALE_LINE, lineItem);
			// The chain is stacked on completion, so it runs after this op ends.
			return HELPER.getCompleteStackChainResponse(OpChainKey.valueOf(
					"ADD_SEND_SALE_LINE_ITEM_DISCOUNT"));

		} else {
			// Send sale item without shipping to be discounted.
			return HELPER.completeResponse();
		}
	}
}
