/*
 * Shows the INVOICE_WORK_ORDER_ENTER_COST prompt and completes on any response, without reading or
 * storing the entered value.
 */
package dtv.pos.workorder.invoice;

import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PromptWorkOrderInvoiceCostOp extends AbstractPromptOp {

	@Override
	public String getDefaultPromptKey() {
		return "INVOICE_WORK_ORDER_ENTER_COST";
	}
	
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }
}
