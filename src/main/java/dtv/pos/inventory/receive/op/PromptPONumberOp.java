/*
 * Asks for a purchase order number and writes the reply to the current inventory document's PO
 * reference. The prompt runs only if a document is in scope, it has no PO reference yet, and its
 * type and subtype map to an InvDocType that asks for a PO prompt.
 */
package dtv.pos.inventory.receive.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

/**
 * Prompts for a PO number.
 */
@SuppressWarnings({"PMD.LawOfDemeter"})
public class PromptPONumberOp extends AbstractPromptOp {

    @Inject
    private InventoryHelper _invHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public String getDefaultPromptKey() {
        return "PO_NUMBER";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The text is stored as entered; no check for empty input is made here.
        String poNumber = argEvent.getStringData();
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        doc.setPoReferenceNumber(poNumber);
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        if (doc != null) {
            InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(),
                    doc.getDocumentSubtypeCode());
            // A document that already carries a PO number is not prompted again, so re-running the
            // chain keeps the first value.
            if (doc.getPoReferenceNumber() == null) {
                return docType.isPromptForPO();
            }
        }
        return false;
    }

}
