/*
 * Notifies that a send sale has shipped, showing the current inventory document's id as the only
 * prompt argument and completing on any response.
 */
package dtv.pos.sendsale.op;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocument;

/**
 * Prompt when a shipping transaction has been shipped.
 */
public class PromptSendSaleHasShippedOp extends AbstractPromptOp {

    @Override
    public String getDefaultPromptKey() {
        return "SEND_SALE_SHIPPED_NOTIFY";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // A document must already be in CURRENT_INV_DOC scope, as SendSaleShippingIteratingOp sets
        // it; its id is shown as literal text.
        IFormattable orderId = _formattables.getLiteral(doc.getDocumentId());
        return new IFormattable[] { orderId };
    }
}
