/*
 * Specializes the inventory document search for shipping documents. It limits the search to the
 * SHIPPING type, names the prompt for the results list and names the op chain that adds a new
 * shipping document.
 */
package dtv.pos.inventory.ship.op;

import dtv.pos.common.OpChainKey;
import dtv.pos.inventory.op.InventoryDocSearchOp;
import dtv.pos.inventory.type.InventoryDocumentType;

/**
 * Helps the associate find a shipping document.
 */
public class ShippingDocSearchOp
        extends InventoryDocSearchOp {

    @Override
    protected OpChainKey getAddDocumentChain() {
        return OpChainKey.valueOf("ADD_NEW_SHIPPING_INV_CTL_DOC");
    }

    @Override
    protected InventoryDocumentType getInventoryDocumentType() {
        return InventoryDocumentType.SHIPPING;
    }

    @Override
    protected String getSearchResultsPromptKey() {
        return "SHIPPING_INV_CTL_DOC_LIST";
    }
}
