/*
 * Points the generic inventory document search at receiving documents: it fixes the document type
 * to RECEIVING, names the results list prompt and names the op chain used to add a new document.
 */
package dtv.pos.inventory.receive.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.inventory.op.InventoryDocSearchOp;
import dtv.pos.inventory.type.InventoryDocumentType;

/**
 * Searches receiving documents.
 */
public class ReceivingDocSearchOp extends InventoryDocSearchOp {

    @Override
    protected OpChainKey getAddDocumentChain() {
        return OpChainKey.valueOf("ADD_NEW_INV_CTL_DOC");
    }

    @Override
    protected InventoryDocumentType getInventoryDocumentType() {
        return InventoryDocumentType.RECEIVING;
    }

    @Override
    protected String getSearchResultsPromptKey() {
        return "INV_CTL_DOC_LIST";
    }
}
