package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.type.InvDocType;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

/**
 * If shipping document already exists for this order, this worker add a new inventory document line for the order line detail and change the its status
 * as "OPEN". Or else, generate a new shipping document for the current order and the its inventory document line.
 *
 */
public class CreateShippingDocumentWorker
    extends AbstractShippingDocumentWorker {

    @Override
    @SuppressWarnings("unchecked")
    protected void performWorkImpl()
        throws Exception {
        IOrder modeledOrder = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        List<IOrderLineDetail> orderLinesToShip = getAffectedOrderLines();
        // Search for an existing inventory document
        boolean hasShippingDocument = false;
        // Same key as CloseShippingDocumentWorker: organization, location, SHIPPING type and order
        // id.
        InventoryDocumentId documentId = new InventoryDocumentId();
        documentId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        documentId.setRetailLocationId((long) _stationState.getRetailLocationId());
        documentId.setDocumentTypeCode(InventoryDocumentType.SHIPPING.getName());
        documentId.setDocumentId(modeledOrder.getOrderId());
        IInventoryDocument document = null;
        boolean hasNewItem = false;
        try {
            // If this returns null instead of throwing, hasShippingDocument stays false and a new
            // document is created below as well.
            document = DataFactory.getObjectById(documentId);
            if (document != null) {
                hasShippingDocument = true;
                // Reopening a document that is not OPEN also overwrites its last activity date and
                // clears its complete date time.
                if (!document.getStatusCode().equals(InventoryDocumentStatus.OPEN.getName())) {
                    document.setStatusCode(InventoryDocumentStatus.OPEN.getName());
                    document.setLastActivityDate(_transDateProvider.getDate());
                    document.setCompleteDateTime(null);
                }
                for (IOrderLineDetail orderLine : orderLinesToShip) {
                    IOrderLineDetail origOrderLine = getOriginalOrderLine(orderLine);
                    // A changed line gets its counts refreshed from the original. An unchanged
                    // line reopens its existing document line, or is flagged for adding when it
                    // has none.
                    if (origOrderLine != orderLine) {
                        hasNewItem = true;
                        refreshInventoryCount(document, origOrderLine);
                    } else {
                        IInventoryDocumentLineItem invDocLine = _invHelper.getInventoryDocLine(document, orderLine);
                        if (invDocLine == null) {
                            hasNewItem = true;
                        } else {
                            invDocLine.setStatusCode("OPEN");
                        }
                    }
                }
                // The second pass runs only when the first pass flagged a line. It adds a document
                // line for each order line that lacks one.
                if (hasNewItem) {
                    for (IOrderLineDetail orderLine : orderLinesToShip) {
                        if (!_invHelper.inventoryDocLineExist(document, orderLine)) {
                            addInventoryLine(document, orderLine);
                        }
                    }
                }
                DataFactory.makePersistent(document);
            }
        } catch (ObjectNotFoundException exc) {
            // Shipping document not found. This is normal; a new one is created below
        }
        // If shipping document not found
        if (!hasShippingDocument) {
            // The new document has type SHIPPING and subtype "ORDER", is keyed by order id and
            // location, and gets one line per order line.
            InvDocType docType = _invHelper.getInvDocType(InventoryDocumentType.SHIPPING.getName(), "ORDER");
            IInventoryDocument doc = _invHelper.createInventoryDocument(_transDateProvider.getDate(), docType,
                    modeledOrder.getOrderId(), _stationState.getRetailLocationId());
            for (IOrderLineDetail orderLine : orderLinesToShip) {
                addInventoryLine(doc, orderLine);
            }
            DataFactory.makePersistent(doc);
        }
    }
}
