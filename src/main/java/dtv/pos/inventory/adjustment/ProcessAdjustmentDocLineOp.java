/*
 * Records one entered adjustment on the current inventory document line and then selects that line
 * in the on-screen list. It reads the document, line, selected bucket and location, entered
 * quantity and entered serial number from scoped values, so earlier operations must have set them
 * first. The line gets the selected bucket, location and current business date, joins the document
 * if it is not already there, and has the entered quantity added to its running temporary count. A
 * UI request appended to the completed response then selects the line in the current list model.
 */
package dtv.pos.inventory.adjustment;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.op.req.AbstractCustomOpRequest;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventListener;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.ui.UIServices;
import dtv.ui.model.ICombinedListModel;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 *
 * This Operation processes data that has been scoped during the Inventory Adjustment process.
 *
 */

@SuppressWarnings("serial")
public class ProcessAdjustmentDocLineOp extends Operation {

    /**
     * Helper used to build the serial record attached to the line when a serial number was
     * entered.
     */
    @Inject
    private InventoryHelper _invHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IInventoryDocumentLineItem lineItem =
                (IInventoryDocumentLineItem) getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);

        // Overwritten on every run, so the line keeps the most recently selected bucket and
        // location.
        lineItem.setOriginalBucketId((String) getScopedValue(ValueKeys.SELECTED_INV_BUCKET_ID));
        lineItem.setOriginalLocationId((String) getScopedValue(ValueKeys.SELECTED_INV_LOC_ID));
        lineItem.setLineItemBusinessDate(_stationState.getCurrentBusinessDate());

        // The membership check keeps the line from being added to the document twice when this
        // operation runs again for a line that is already there.
        if (!doc.getInventoryDocumentLineItems().contains(lineItem)) {
            doc.addInventoryDocumentLineItem(lineItem);
        }

        // A missing temporary count is treated as zero, so the first entry starts the total. For
        // example, a count of 3 plus an entered 2 gives 5.
        BigDecimal count = lineItem.getTempUnitCount() != null ? lineItem.getTempUnitCount()
                : BigDecimal.ZERO;
        BigDecimal addValue = (BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);

        count = count.add(addValue);
        lineItem.setTempUnitCount(count);
        // SaveInventoryAdjustmentChangesOp later replaces this status with CLOSED.
        lineItem.setTempStatusCode("IN_PROCESS");

        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        // Serial handling happens only when a serial number is present. Without one, the quantity
        // is still counted but no serial record is added.
        if (serialNumber != null) {
            IInventoryDocumentLineSerial serial = _invHelper
                    .makeLineItemSerial(serialNumber);
            lineItem.addInventoryDocumentLineSerial(serial);
            List<IDocumentInventoryLocationModifier> mods = lineItem
                    .getDocumentInventoryLocationModifiers();
            // Only the most recently added location modifier gets the serial number, for example
            // index 2 of three. A line with no modifiers gets only the serial record.
            if (!mods.isEmpty()) {
                IDocumentInventoryLocationModifier mod = lineItem
                        .getDocumentInventoryLocationModifiers().get(mods.size() - 1);
                mod.setSerialNumber(serialNumber);
            }
        }

        AbstractCustomOpRequest selectRequest = new AbstractCustomOpRequest() {
            private static final long serialVersionUID = 1L;

            @Override
            public void handleRequest(IXstEventListener listener) {
                UIServices.invoke(new Runnable() {
                    @Override
                    public void run() {
                        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
                        ICombinedListModel<Object> lm = sm.getCurrentListModel();
                        // If the line is not among the list rows, nothing is selected, and the
                        // check below falls back to the last row of a non-empty list.
                        lm.setSelection(lineItem);

                        if (lm.getModel().getSize() > 0 && lm.getSelectionModel().isSelectionEmpty()) {
                            lm.selectLast();
                        }

                    }
                });
            }
        };

        // The selection request travels with the completed response rather than running inside
        // this method.
        IOpResponse response = HELPER.completeResponse();
        response.appendOpRequest(selectRequest);
        return response;
    }
}
