/*
 * Looks up the shipping inventory document for the selected order, keyed by organization, retail
 * location, the SHIPPING type and the order id, then brings its lines in line with the affected
 * order lines and closes it when nothing is left open. For each affected line, the object returned
 * by getOriginalOrderLine picks the action: a different object resets the document line's counts,
 * while the same object voids the line. Line updates run before the open-line check, so lines
 * voided here can let the document close in the same pass. A document that cannot be found is
 * skipped without error.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.data2.access.ObjectNotFoundException;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.pos.inventory.type.InventoryDocumentType;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;

/**
 * Updates the lines of the shipping {@link IInventoryDocument} of the current order and closes the document once no
 * open lines remain.
 */
public class CloseShippingDocumentWorker
    extends AbstractShippingDocumentWorker {

    @Override
    protected void performWorkImpl()
        throws Exception {
        IOrder modeledOrder = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        InventoryDocumentId documentId = new InventoryDocumentId();
        documentId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        documentId.setRetailLocationId((long) _stationState.getRetailLocationId());
        documentId.setDocumentTypeCode(InventoryDocumentType.SHIPPING.getName());
        documentId.setDocumentId(modeledOrder.getOrderId());
        IInventoryDocument document = null;
        try {
            document = DataFactory.getObjectById(documentId);
            if (document != null) {
                for (IOrderLineDetail orderLine : getAffectedOrderLines()) {
                    IOrderLineDetail origOrderLine = getOriginalOrderLine(orderLine);
                    IInventoryDocumentLineItem docLine = _invHelper.getInventoryDocLine(document, origOrderLine);
                    // Lines with no matching document line, or already SHIPPED, are left
                    // untouched, so shipped counts are never rewritten.
                    if (docLine != null && !("SHIPPED".equals(docLine.getStatusCode()))) {
                        // Reference comparison: when an original counterpart exists, the expected,
                        // unit and temp counts all take its quantity, e.g. 3 for an original
                        // quantity of 3.
                        if (origOrderLine != orderLine) {
                            docLine.setExpectedCount(origOrderLine.getQuantity());
                            docLine.setUnitCount(origOrderLine.getQuantity());
                            docLine.setTempUnitCount(origOrderLine.getQuantity());
                        } else {
                            docLine.setStatusCode("VOID");
                        }
                    }
                }
                if (!document.getStatusCode().equals(InventoryDocumentStatus.CLOSED.getName())) {
                    // Example: lines SHIPPED, VOID, OPEN leave the document open; lines SHIPPED,
                    // VOID only close it.
                    boolean hasOpenDocLine = document.getInventoryDocumentLineItems().stream().anyMatch(docli ->
                        (!("SHIPPED".equals(docli.getStatusCode())))
                            && (!("CLOSED".equals(docli.getStatusCode())))
                            && (!("VOID".equals(docli.getStatusCode()))));
                    if (!hasOpenDocLine) {
                        document.setStatusCode(InventoryDocumentStatus.CLOSED.getName());
                        // The last activity date comes from the transaction date provider, while
                        // the completion time uses the current clock.
                        document.setLastActivityDate(_transDateProvider.getDate());
                        document.setCompleteDateTime(DateUtils.getNewDate());
                    }
                }
                // Runs whenever the document was found, even if no line or status changed.
                DataFactory.makePersistent(document);
            }
        } catch (ObjectNotFoundException e) {
            // A missing shipping document is ignored; any other failure propagates to the caller
        }
    }
}
