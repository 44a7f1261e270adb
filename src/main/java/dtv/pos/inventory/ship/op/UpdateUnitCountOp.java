/*
 * Applies a newly entered quantity to the current shipping document line and mirrors it on the
 * shipment produced for the document. The entered value becomes the line's temporary unit count.
 * The matching shipment line's temporary ship quantity is then set to that count minus the line's
 * temporary posted count.
 */
package dtv.pos.inventory.ship.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

/**
 * Handles the condition where a shipping line item just has it's quantity updated. Updates the
 * quantity on the shipping line item
 */
public class UpdateUnitCountOp
        extends Operation {

    @Inject
    private InventoryHelper _invHelper;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IInventoryDocumentLineItem lineItem = getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        BigDecimal unitCount = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        lineItem.setTempUnitCount(unitCount);
        // The shipment comes from the helper for the current document, and the helper is then
        // asked for the shipment line already tied to this document line.
        IShipment shipment = _invHelper.produceShipment(_transDateProvider, null, doc);

        IShipmentLineItem shipItem = _invHelper.getAssociatedShipmentLineItem(shipment, lineItem);
        if (shipItem == null) {
            // No associated line was found; look for a shipment line that refers to this
            // document line, and create one if there is none.
            List<IShipmentLineItem> shipItems = shipment.getShipmentLineItems();
            IShipmentLineItem shipmentLine = null;
            for (IShipmentLineItem shipmentItem : shipItems) {
                IInventoryDocumentLineItem shipmentDocLine = shipmentItem.getInventoryLineItem();
                if (shipmentDocLine.getObjectId().equals(lineItem.getObjectId())) {
                    shipmentLine = shipmentItem;
                    break;
                }
            }
            // If no shipment line refers to the document line, the helper makes a new one and it
            // is added to the shipment, so the quantity set below always has a line to land on.
            if (shipmentLine == null) {
                shipmentLine = _invHelper.makeShipmentLineItem(shipment, lineItem);
                shipment.addLineItems(shipmentLine);
            }
            // Example: a temporary unit count of 7 and a temporary posted count of 2 give a ship
            // quantity of 5; a null count is treated as zero.
            shipmentLine.setTempShipQuantity(NumberUtils.nonNull(lineItem.getTempUnitCount())
                                                     .subtract(NumberUtils.nonNull(lineItem.getTempPostedCount())));
        } else {
            shipItem.setTempShipQuantity(NumberUtils.nonNull(lineItem.getTempUnitCount())
                                                 .subtract(NumberUtils.nonNull(lineItem.getTempPostedCount())));
        }


        return HELPER.completeResponse();
    }
}
