/*
 * Auto-receives one carton by running the inherited processCount over the current receiving
 * carton's lines, then marking that carton in process.
 */
package dtv.pos.inventory.receive.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.List;

/**
 * This class receives the expected quantities for the line items of the current receiving carton.
 *
 */
public class AutoReceiveQuantityCartonOp extends AutoReceiveQuantityAsnOp {
    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        ICarton carton = getScopedValue(ValueKeys.CURRENT_RECEIVING_CARTON);
        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        List<IInventoryDocumentLineItem> lineItems = carton.getLineItems();
        processCount(doc, lineItems);
        // Unlike the whole-document op, this leaves the document and the other cartons with their
        // current status, and it sets this carton to in process rather than closed.
        carton.setTempCartonStatusCode("IN_PROCESS");

        return HELPER.completeResponse();
    }
}
