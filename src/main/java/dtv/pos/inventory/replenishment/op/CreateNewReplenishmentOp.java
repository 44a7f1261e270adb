/*
 * Builds a new, empty replenishment document through the replenishment helper, giving it the open
 * status, the station's retail location and the signed-on operator's employee id. It then marks
 * the document as a requisition and publishes it under CURRENT_INV_DOC, so the rest of the flow
 * works on it.
 */
package dtv.pos.inventory.replenishment.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.replenishment.ReplenishmentHelper;
import dtv.pos.inventory.replenishment.ReplenishmentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.xst.dao.inv.IInventoryDocument;

import javax.inject.Inject;

/**
 * Operation to create a new replenishment order.
 */
public class CreateNewReplenishmentOp extends Operation {

    @Inject
    private ReplenishmentHelper _replenishmentHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument newReplenishmenDoc = _replenishmentHelper.createEmptyInventoryDocument(_transDateProvider,
                                                                 InventoryDocumentType.REPLENISHMENT, "REPLENISHMENT_DOCUMENT",
                                                                 ReplenishmentStatus.OPEN.getName(), _stationState.getRetailLocationId(),
                                                                 _stationState.getSystemUser().getOperatorParty().getEmployeeId());
        newReplenishmenDoc.setDocumentSubtypeCode("REQUISITION");
        // Publishing under this key is how later operations reach the document; the header-comment
        // deletion, for example, reads and edits the document under the same key.
        setScopedValue(ValueKeys.CURRENT_INV_DOC, newReplenishmenDoc);
        return HELPER.completeResponse();
    }
}
