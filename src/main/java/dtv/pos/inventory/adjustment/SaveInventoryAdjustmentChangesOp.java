/*
 * Closes the current adjustment document by marking it and every one of its lines with temporary
 * status CLOSED. Each line's temporary unit count is copied into its temporary posted count. It
 * applies only when a current document is in scope.
 */
package dtv.pos.inventory.adjustment;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.List;

/**
 * This Operation closes the document and "posts" the {@link IInventoryDocumentLineItem} adjustment counts.
 */
public class SaveInventoryAdjustmentChangesOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        doc.setTempStatusCode("CLOSED");

        List<IInventoryDocumentLineItem> lineItems = doc.getInventoryDocumentLineItems();
        for (IInventoryDocumentLineItem line : lineItems) {
            line.setTempStatusCode("CLOSED");
            // The posted count equals the running total built up during entry, so a temporary
            // count of 5 posts 5, and a null count posts null.
            line.setTempPostedCount(line.getTempUnitCount());
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // Without a scoped document the operation is skipped, so handleOpExec never reads a
        // missing document.
        return doc != null ? true : false;
    }
}
