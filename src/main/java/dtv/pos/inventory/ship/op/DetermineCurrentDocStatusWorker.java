package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.inventory.type.InventoryDocumentStatus;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;

/**
 * Worker to determine the current doc status of a Shipping document, using the shipment and doc line item's
 * status code. The status of the entire shipping document is determined by the statuses of each of the lines.
 */
public class DetermineCurrentDocStatusWorker extends AbstractWorker {

    @Override
    public void performWorkImpl() {
        IInventoryDocument cd = (IInventoryDocument)this.getScopedValue(ValueKeys.CURRENT_INV_DOC);

        for (IShipment shipment : cd.getShipments()) {
            // Shipments without a temp status default to IN_PROCESS. Existing values are kept.
            if (shipment.getTempShipmentStatusCode() == null) {
                shipment.setTempShipmentStatusCode("IN_PROCESS");
            }
        }

        // The document stays OPEN only if every line's temp status is exactly OPEN. Any other
        // value, including null, makes it IN_PROCESS. With no lines it stays OPEN.
        InventoryDocumentStatus status = InventoryDocumentStatus.OPEN;
        for (IInventoryDocumentLineItem li : cd.getInventoryDocumentLineItems()) {
            String itemStatus = li.getTempStatusCode();
            if (!"OPEN".equals(itemStatus)) {
                status = InventoryDocumentStatus.IN_PROCESS;
            }
        }
        cd.setTempStatusCode(status.getName());
    }
}
