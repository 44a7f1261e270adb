/*
 * Records a transaction for the current document without changing any status, with details limited
 * to the lines listed for that document in the scoped map of changed replenishment lines.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.replenishment.ReplenishmentStatus;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;

import java.util.List;
import java.util.Map;

public class CreateLinkedReplenishmentOrderTransactionOp extends AbstractCreateReplenishmentTransactionOp {

    /**
     * Null is allowed because needUpdateStatus is false, so the base never reads the status name.
     */
    @Override
    public ReplenishmentStatus getNewStatus() {
        return null;
    }

    @Override
    public boolean needUpdateStatus() {
        return false;
    }

    @Override
    protected List<IInventoryDocumentLineItem> getLineItems() {
        Map<IInventoryDocument, List<IInventoryDocumentLineItem>> changeOrderLineItems = (Map) getScopedValue(
                ValueKeys.SELECTED_REPLENISHMENT_CHANGED_LINES);
        // The lookup uses the document object as the key, so it depends on the map's keys matching
        // the current document by equals and hashCode.
        return changeOrderLineItems.get(getScopedValue(ValueKeys.CURRENT_INV_DOC));
    }
}
