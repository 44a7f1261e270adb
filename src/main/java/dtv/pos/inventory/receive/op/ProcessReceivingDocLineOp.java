package dtv.pos.inventory.receive.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.ui.UIServices;
import dtv.ui.model.ICombinedListModel;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;
import dtv.xst.dao.inv.IStockLedger;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * Create Inventory lines and update the inventory bucket.
 *
 *
 * <pre>
 *   ===========================================================================
 *          T Y P E                          N A M E             DESCRIPTION
 *   ===========================================================================
 *   Inherits From                       : Operation
 *   Design Document                     : n/a
 *   Execution Code
 *     Class Name                        : ProcessReceivingDocLineOp
 *     Local Variables                   :
 *                 type                  : name           description
 *                 IInventoryDocument    : doc            current doc
 *                 IInventoryDocLineItem : lineItem       doc line under construction
 *                 IStockLedger          : locationData   inventory location
 *                 ICarton               : carton         physical carton
 *                 String                : serialNumber   pick up entered serial
 *                 InvDocType            : docType        from Doc generic type
 *                 BigDecimal            : keyedQty       entered qty to update the ledger
 *                 BigDecimal            : count          total line count
 *
 *     Extension Points                   none
 *
 *     Return Value                      IOpResponse
 *     Return Value Possible Value       new UI request/context is made to make the line track
 *
 *     Error Conditions                  none
 *
 *     Helper Class                      InventoryHelper
 *
 *   Parameters
 *     Start Operation Parameters        n/a
 *     Immediate Op Parameters           n/a
 *
 *   Exits
 *     Next Operation Key                n/a
 *
 *   Pseudo Code
 *     set current and lineItem
 *     IF carton is specified THEN
 *         add lineItem to carton
 *         set carton status
 *     ELSE
 *         add lineItem to Doc
 *     END IF
 *     get line qty and cost from entered data
 *     total line items qty
 *     IF serial is entered THEN
 *         make a serial and add it
 *     END IF
 *     get document type
 *     create a locationModifer for this line and location
 *     add the line to the shipment if it is not there yet
 *     finish
 * </pre>
 */
public class ProcessReceivingDocLineOp
        extends Operation {

    /**
     * Fields below are injected by the framework, so they are null if the op is built outside
     * injection.
     */
    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private InventoryStockAdjuster _inventoryStockAdjuster;

    /*
     * (non-Javadoc)
     * @see dtv.pos.iframework.op.IOp#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Build the doc and line
        // add a line inventory document
        IInventoryDocument doc = (IInventoryDocument)getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // The line is taken from scope as-is. This op only files it under a carton or the doc,
        // adds to its count and ties it to the shipment.
        IInventoryDocumentLineItem lineItem =
            (IInventoryDocumentLineItem)getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        ICarton carton = (ICarton)getScopedValue(ValueKeys.CURRENT_RECEIVING_CARTON);
        IStockLedger locationData = (IStockLedger)getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);

        // With a carton in scope the line is filed under the carton, not directly under the doc.
        // The contains check lets the op run again for the same line without adding it twice.
        if (carton != null) {
            if (!carton.getLineItems().contains(lineItem)) {
                carton.addInventoryDocumentLineItem(lineItem);
                // Carton status is set only when the line is first added to it.
                carton.setTempCartonStatusCode("IN_PROCESS");
            }

        } else {
            // This check keeps repeated entries for the same line from adding it to the doc more
            // than once.
            if (!doc.getInventoryDocumentLineItems().contains(lineItem)) {
                doc.addInventoryDocumentLineItem(lineItem);
            }
        }

        // A null running count is treated as zero. The keyed quantity is added to it, e.g. count 3
        // plus keyed 2 gives 5. ENTERED_ITEM_QUANTITY must be set, because BigDecimal.add throws
        // on null.
        BigDecimal count =
            lineItem.getTempUnitCount() != null ? lineItem.getTempUnitCount() : BigDecimal.ZERO;
        BigDecimal keyedQty = (BigDecimal)getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        BigDecimal keyedCost = (BigDecimal)getScopedValue(ValueKeys.ENTERED_INV_COST);

        count = count.add(keyedQty);
        lineItem.setTempUnitCount(count);
        lineItem.setTempStatusCode("IN_PROCESS");

        String serialNumber =
            EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        // A null serial means none was entered. Each entry with a serial adds one more serial
        // record to the line.
        if (serialNumber != null) {
            IInventoryDocumentLineSerial serial = _invHelper.makeLineItemSerial(serialNumber);
            lineItem.addInventoryDocumentLineSerial(serial);
        }

        InvDocType docType =
            _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());

        // The ledger change uses keyedQty, the amount of this entry only, not the running count.
        // So each entry adjusts stock by its own increment.
        _inventoryStockAdjuster.createReceivingLocationModifier(doc, lineItem,
            locationData.getInvLocationId(), docType.getInventoryBucket(), keyedQty, keyedCost,
            serialNumber, _stationState.getRetailLocationId());

        IShipment shipment = _invHelper.produceShipment(_transDateProvider, null, doc);
        List<IShipmentLineItem> shipItems = shipment.getShipmentLineItems();
        IShipmentLineItem shipmentLine = null;
        // Shipment lines are matched by the object id of their document line. A line already on
        // the shipment is reused and never added a second time.
        for (IShipmentLineItem shipItem : shipItems) {
            IInventoryDocumentLineItem shipmentDocLine = shipItem.getInventoryLineItem();
            if (shipmentDocLine.getObjectId().equals(lineItem.getObjectId())) {
                shipmentLine = shipItem;
                break;
            }
        }

        if (shipmentLine == null) {
            shipmentLine = _invHelper.makeShipmentLineItem(shipment, lineItem);
            shipment.addLineItems(shipmentLine);
        }

        // Re-select the lineItem so the quantity will be shown properly in the UI
        AbstractCustomOpRequest selectRequest = new AbstractCustomOpRequest() {

            private static final long serialVersionUID = 1L;

            @Override
            public void handleRequest(IXstEventListener argRequestor) {
                // Selection changes run through UIServices.invoke, so the list model is touched
                // from the UI side.
                UIServices.invoke(new Runnable() {

                    @Override
                    public void run() {
                        IStationModel sm = _modeProvider.get().getStationModel();
                        ICombinedListModel<Object> lm = sm.getCurrentListModel();
                        lm.setSelection(lineItem);
                        // If setSelection leaves nothing selected while the list has rows, the
                        // last row is selected instead.
                        if (lm.getModel().getSize() > 0 && lm.getSelectionModel().isSelectionEmpty()) {
                            lm.selectLast();
                        }
                    }
                });
            }
        };

        IOpResponse response = HELPER.completeResponse();
        // The selection request is appended to the completed response, so it runs after the line
        // changes above.
        response.appendOpRequest(selectRequest);
        return response;
    }

    @Override
    public boolean isOperationApplicable() {
        IInventoryDocumentLineItem lineItem =
            (IInventoryDocumentLineItem)getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        // Lines with no item object are skipped by this op.
        return lineItem.getItem() != null;
    }
}
