/*
 * Recomputes the status of the current receiving document from its line items and pushes it down
 * to cartons and shipments, unless the document type disables item-level receiving. A CLOSED
 * result stamps the completion time once. An IN_PROCESS result updates cartons and shipments one
 * by one and sets the document's persistent status, while OPEN or CLOSED is copied to every carton
 * and shipment. processStatus reduces a list of document or shipment lines to one status.
 */
package dtv.pos.inventory.receive.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.util.DateUtils;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;

import java.util.List;

import javax.inject.Inject;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Updates the status codes of a receiving document, its cartons and its shipments from the
 * status of its line items.
 */
@SuppressWarnings({"PMD.LawOfDemeter"})
public class SyncReceivingDocLineOp extends Operation {

    private static final Logger LOG = LogManager.getLogger(SyncReceivingDocLineOp.class);
    @Inject private InventoryHelper _invHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(),
                doc.getDocumentSubtypeCode());
        // When item-level receiving is disabled, nothing is changed and the op just completes.
        if (!docType.isItemLevelReceivingDisabled()) {
            List<IInventoryDocumentLineItem> lineItems = doc.getInventoryDocumentLineItems();
            String statusCode = processStatus(lineItems);
            doc.setTempStatusCode(statusCode);
            // Only the first pass that reaches CLOSED sets the time; later passes keep it.
            if (doc.getCompleteDateTime() == null
                    && "CLOSED".equals(statusCode)) {
                doc.setCompleteDateTime(DateUtils.getNewDate());
            }
            if ("IN_PROCESS".equals(statusCode)) {
                handleInProcess(doc);
            } else {
                handleSetStatusAll(doc, statusCode);
            }
        }
        return HELPER.completeResponse();
    }

    /**
     * 
     * @param cd the inventory document.
     */
    protected void handleInProcess(IInventoryDocument cd) {
        // A carton is marked IN_PROCESS if its stored status already is, or if any of its lines
        // has a temp unit count above zero; otherwise its temp status is left unchanged. Example:
        // line counts 0 and 2 mark it IN_PROCESS, while 0 and 0 leave an OPEN carton alone.
        for (ICarton carton : cd.getCartons()) {
            String inProcess = carton.getCartonStatusCode();
            List<IInventoryDocumentLineItem> itemList =
                    carton.getLineItems();
            for (IInventoryDocumentLineItem item : itemList) {
                if (NumberUtils.isGreaterThan(item.getTempUnitCount(), NumberUtils.ZERO)) {
                    inProcess = "IN_PROCESS";
                }
            }
            if ("IN_PROCESS".equals(inProcess)) {
                carton.setTempCartonStatusCode(inProcess);
            }
        }
        for (IShipment shipment : cd.getShipments()) {          
            // Shipments whose temp status is not editable are left as they are; the others get the
            // status of their own lines.
            if(_invHelper.isEditableStatus(shipment.getTempShipmentStatusCode()))
            {
                List<IShipmentLineItem> lines = shipment.getShipmentLineItems();
                String status = processStatus(lines);
                shipment.setTempShipmentStatusCode(status);
            }            
        }
        // Read from scope again rather than taken from cd.
        IInventoryDocument document =
                (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // Only this path sets the persistent status code; OPEN and CLOSED outcomes change temp
        // codes only.
        document.setStatusCode("IN_PROCESS");
    }

    /**
     * 
     * @param cd the inventory document.
     * @param argStatusCode the status to set on all cartons and shipments.
     */
    protected void handleSetStatusAll(IInventoryDocument cd,
            String argStatusCode) {
        for (ICarton carton : cd.getCartons()) {
            carton.setTempCartonStatusCode(argStatusCode);
        }
        for (IShipment shipment : cd.getShipments()) {
            shipment.setTempShipmentStatusCode(argStatusCode);
        }
    }

    // Accepts document lines or shipment lines; a shipment line is resolved to its inventory line
    // first, so both share the same rules.
    protected String processStatus(List<?> lineItems) {
        boolean anyOpen = false;
        boolean anyClosed = false;
        String itemStatus;
        Object temp = null;
        IInventoryDocumentLineItem li = null;
        for (int i = 0; i < lineItems.size(); i++) {
            temp = lineItems.get(i);
            if (temp instanceof IShipmentLineItem) {
                li = ((IShipmentLineItem)temp).getInventoryLineItem();
            } else {
                li = (IInventoryDocumentLineItem)temp;
            }
            itemStatus = li.getTempStatusCode();
            // Any IN_PROCESS line decides the result at once, without looking at the rest.
            if ("IN_PROCESS".equals(itemStatus)) {
                return "IN_PROCESS";
            } else if ("OPEN".equals(itemStatus)) {
                anyOpen = true;
            } else if ("CLOSED".equals(itemStatus)) {
                anyClosed = true;
            } else if (!"VOID".equals(itemStatus)) {
                LOG.warn("INVALID RECEIVING STATUS [" + itemStatus + "]");
            }
        }

        // Examples: OPEN and VOID give OPEN; CLOSED and CLOSED give CLOSED; OPEN and CLOSED give
        // IN_PROCESS; an empty list or only VOID lines also give IN_PROCESS.
        if (anyOpen && !anyClosed) {
            return "OPEN";
        } else if (anyClosed && !anyOpen) {
            return "CLOSED";
        } else {
            return "IN_PROCESS";
        }
    }

}
