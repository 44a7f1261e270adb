/*
 * Supplies the inventory bucket and location that the inherited serial-number prompt uses for a
 * received item. The bucket comes from the current document's InvDocType; the location comes from
 * the stock ledger stored earlier under SELECTED_STOCK_LOCATION, which PromptReceivingLocationOp
 * sets.
 */
package dtv.pos.inventory.receive.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.op.AbstractPromptForSerialNumberOp;
import dtv.pos.inventory.type.InvDocType;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IStockLedger;

import javax.inject.Inject;

/**
 * Prompts for the serial number of a received item.
 */
public class PromptReceiveItemSerialNumberOp extends AbstractPromptForSerialNumberOp {

    @Inject
    private InventoryHelper _invHelper;
    
    /**
     * @see dtv.pos.inventory.op.AbstractPromptForSerialNumberOp#getBucketId()
     */
    @Override
    public String getBucketId() {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(),
                doc.getDocumentSubtypeCode());
        return docType.getInventoryBucket();
    }

    /**
     * @see dtv.pos.inventory.op.AbstractPromptForSerialNumberOp#getLocationId()
     */
    @Override
    public String getLocationId() {
        IStockLedger locationData = (IStockLedger)getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);
        // Null when no ledger is in scope; PromptReceivingLocationOp can also store null there
        // when its form returns no valid location.
        String locationId = (locationData != null) ? locationData.getInvLocationId() : null;
        return locationId;
    }
}
