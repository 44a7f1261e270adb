/*
 * Ships the order lines in ORDER_LINE_DETAILS_TO_PROCESS against the current inventory document.
 * For each line, it finds or adds the matching document line and marks it shipped. It attaches a
 * location modifier moving that count from the document type's bucket to SHIPPED, and adds a
 * shipment line to the last shipment. Afterwards the shipment and each of its lines are marked
 * shipped, and the document is closed once no line is left open.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.type.InvDocType;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * Order shipping document worker for processing an order picklist.
 */
public class ProcessShippingDocumentWorker extends AbstractShippingDocumentWorker {

    @Inject
    private InventoryStockAdjuster _invStockAdjuster;

    @Override
    protected void performWorkImpl() throws Exception {

        IInventoryDocument document = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        // The document type supplies the source bucket and, when set, the source location for the
        // modifiers below.
        InvDocType docType =
                _invHelper.getInvDocType(document.getDocumentTypeCode(), document.getDocumentSubtypeCode());
        List<IOrderLineDetail> orderLines = getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);

        // Shipment line items are added to the last shipment of the document
        IShipment shipment = _invHelper.lastShipment(document);

        // Lines are handled in list order, and each one contributes at most one document line and
        // one shipment line.
        for (IOrderLineDetail orderLine : orderLines) {
            IInventoryDocumentLineItem docLine = null;

            IOrderLineDetail origOrderLine = getOriginalOrderLine(orderLine);

            // When getOriginalOrderLine returns this same instance, the existing document line is
            // used. When it returns a different instance, a new document line is added for this
            // order line, and the document count tied to the original line is refreshed.
            if (origOrderLine == orderLine) {
                docLine = _invHelper.getInventoryDocLine(document, orderLine);
            } else {
                docLine = addInventoryLine(document, orderLine);
                refreshInventoryCount(document, origOrderLine);
            }

            // Ensure that we are not adjusting this quantity more than once
            if (docLine != null && !"SHIPPED".equals(docLine.getStatusCode())) {
                // Transfer the quantity and mark the line shipped
                docLine.setTempPostedCount(docLine.getTempUnitCount());
                // The temp status is set along with the temp posted count, which mirrors the temp
                // unit count.
                docLine.setTempStatusCode("SHIPPED");

                // Create an inventory modifier
                IDocumentInventoryLocationModifier locMod =
                        DataFactory.createObject(IDocumentInventoryLocationModifier.class);
                // The source location falls back to the default inventory location when the
                // document type names none. The same value feeds both the destination lookup and
                // the source location, so they always match.
                String sourceLocId = docType.getInventoryLocation() != null ? docType.getInventoryLocation()
                        : ConfigurationMgr.getDefaultInventoryLocationId();
                locMod.setActionCode(document.getDocumentTypeCode());
                locMod.setDestinationBucketId("SHIPPED");
                locMod.setDestinationLocationId(_invStockAdjuster.getDestinationLocationId(sourceLocId,
                        "SHIPPED", _stationState.getRetailLocationId()));
                locMod.setItemId(docLine.getItemId());
                // The modifier moves the same temp unit count that was copied into the posted
                // count above.
                locMod.setQuantity(docLine.getTempUnitCount());
                locMod.setSerialNumber(docLine.getSerialNumber());
                locMod.setSourceBucketId(docType.getInventoryBucket());
                locMod.setSourceLocationId(sourceLocId);
                docLine.addDocumentInventoryLocationModifier(locMod);

                IShipmentLineItem shipItem = _invHelper.makeShipmentLineItem(shipment, docLine);
                shipment.addLineItems(shipItem);
            }
        }

        // Handle Shipment
        shipment.setTempShipmentStatusCode("SHIPPED");
        // clearTime drops the time of day, so the ship date is a date only.
        shipment.setActualShipDate(DateUtils.clearTime(DateUtils.getNewDate()));

        // This loop covers every line on the shipment, including any added before this run. It
        // sets each one's ship quantity from its inventory line's temp unit count.
        for (IShipmentLineItem shipmentLine : shipment.getShipmentLineItems()) {
            shipmentLine.setTempStatusCode("SHIPPED");
            BigDecimal quantity = shipmentLine.getInventoryLineItem().getTempUnitCount();
            shipmentLine.setTempShipQuantity(quantity);
        }

        // Close document (if all lines SHIPPED/CLOSED/VOID, close doc)
        boolean hasOpenDocLine = document.getInventoryDocumentLineItems().stream()
                .anyMatch(docli -> !"SHIPPED".equals(docli.getStatusCode())
                        && !"SHIPPED".equals(docli.getTempStatusCode())
                        && !"CLOSED".equals(docli.getStatusCode())
                        && !"VOID".equals(docli.getStatusCode()));

        // A document whose lines are SHIPPED, VOID, or temp-SHIPPED from this run is closed. A
        // single line in any other state keeps it open. Closing stamps the last activity date from
        // the transaction date provider and the completion time from the current clock.
        if (!hasOpenDocLine) {
            document.setTempStatusCode("CLOSED");
            document.setLastActivityDate(_transDateProvider.getDate());
            document.setCompleteDateTime(DateUtils.getNewDate());
        }
    }
}
