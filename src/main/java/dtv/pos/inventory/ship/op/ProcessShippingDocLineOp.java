package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.framework.worker.IWorker;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.ui.UIServices;
import dtv.ui.model.ICombinedListModel;
import dtv.util.NumberUtils;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Processes the current {@code InventoryDocumentLineItem} by updating the corresponding shipping
 * document statistics and shipment.
 * <p/>
 * We are adding an item to the Inventory Document, so we need to create a Shipment (if there isn't
 * one), create a ShipmentLineItem record (if there isn't one), and then update the
 * InventoryDocument.
 */
public class ProcessShippingDocLineOp extends Operation {

    @Inject
    private InventoryHelper _invHelper;
    @Inject
    @Named("determineCurrentDocStatusWorker")
    private IWorker _determineCurrentStatusWorker;

    /*
     * (non-Javadoc)
     * 
     * @see dtv.pos.iframework.op.IOperation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    @SuppressWarnings("unchecked")
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IInventoryDocumentLineItem lineItem = (IInventoryDocumentLineItem) getScopedValue(
                ValueKeys.CURRENT_INV_DOC_LINE);
        // A line entered again is already on the document, so it is not added a second time; its
        // counts are accumulated below instead.
        if (!doc.getInventoryDocumentLineItems().contains(lineItem)) {
            doc.addInventoryDocumentLineItem(lineItem);
        }
        // Check to see if we have a shipment already
        IShipment shipment = _invHelper.produceShipment(_transDateProvider, null, doc);

        // Check to see if there is a shipment line item for this
        List<IShipmentLineItem> shipItems = shipment.getShipmentLineItems();
        IShipmentLineItem shipmentLine = null;
        for (IShipmentLineItem shipItem : shipItems) {
            // Determine the ShipmentLineItem linked to this
            // InventoryShippingDocumentLine
            IInventoryDocumentLineItem shipmentDocLine = shipItem.getInventoryLineItem();
            // Lines are matched by object id, not by reference, so a shipment line loaded
            // separately from the document line is still found.
            if (shipmentDocLine.getObjectId().equals(lineItem.getObjectId())) {
                shipmentLine = shipItem;
                break;
            }
        }
        // Still null after the loop means no shipment line points at this document line. One is
        // created and attached so the quantity update below always has a target.
        if (shipmentLine == null) {
            // No shipment line yet for this document line, so create one
            shipmentLine = _invHelper.makeShipmentLineItem(shipment, lineItem);
            shipment.addLineItems(shipmentLine);
        }
        // Update the statistics on the ShippingDocument
        BigDecimal count = (lineItem.getTempUnitCount() != null ? lineItem.getTempUnitCount() : BigDecimal.ZERO);
        // The entered quantity must be in scope, because it is added to both the document line and
        // the shipment line. A missing count counts as zero, so a temp count of 3 plus an entry of
        // 2 gives 5.
        BigDecimal addValue = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        count = count.add(addValue);
        lineItem.setTempUnitCount(count);
        // Every added quantity puts the line back to IN_PROCESS.
        lineItem.setTempStatusCode("IN_PROCESS");

        // Update the statistics on the shipment
        shipmentLine.setTempShipQuantity(NumberUtils.nonNull(shipmentLine.getTempShipQuantity()).add(addValue));

        // Check to see if the entered item has a serial number or not
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        // Serial tracking applies only when a serial number was entered for this item.
        if (serialNumber != null) {
            IInventoryDocumentLineSerial serial = _invHelper.makeLineItemSerial(serialNumber);
            lineItem.addInventoryDocumentLineSerial(serial);

            // Get the last Inventory Location Modifier added and set the
            // serial number
            List<IDocumentInventoryLocationModifier> mods = lineItem.getDocumentInventoryLocationModifiers();
            // The serial goes on the most recently added location modifier. With no modifiers,
            // only the line serial record is kept.
            if (!mods.isEmpty()) {
                IDocumentInventoryLocationModifier mod = lineItem.getDocumentInventoryLocationModifiers()
                        .get(mods.size() - 1);
                mod.setSerialNumber(serialNumber);
            }
        }

        // Runs after the counts and statuses above are set, so the document status it works out
        // reflects this entry.
        _determineCurrentStatusWorker.performWork();

        // Set up a custom request to scroll to the current shipment line
        AbstractCustomOpRequest selectRequest = new AbstractCustomOpRequest() {

            private static final long serialVersionUID = 1L;

            @Override
            public void handleRequest(IXstEventListener listener) {
                UIServices.invoke(new Runnable() {

                    @Override
                    public void run() {
                        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
                        ICombinedListModel<Object> lm = sm.getCurrentListModel();
                        // Tries to select the processed line. If that leaves nothing selected in a
                        // non-empty list, the last row is selected instead.
                        lm.setSelection(lineItem);
                        if ((lm.getModel()).getSize() > 0) {
                            if (lm.getSelectionModel().isSelectionEmpty()) {
                                lm.selectLast();
                            }
                        }
                    }
                });
            }
        };
        IOpResponse response = HELPER.completeResponse();
        // Appended to the completed response, so the list is scrolled once this operation
        // finishes.
        response.appendOpRequest(selectRequest);
        return response;
    }
}
