package dtv.pos.sendsale.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IShipment;
import dtv.xst.dao.inv.IShipmentLineItem;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * This class marks the lines of the current SendSale shipping document as shipped and closes the
 * document.
 * 
 */
public class ProcessSendSaleShippingDocWorker extends AbstractWorker {

    @Inject
    private InventoryHelper _invHelper;
    @Inject
    private InventoryStockAdjuster _invStockAdjuster;

    /** {@inheritDoc} */
    @Override
    protected void performWorkImpl() throws Exception {
        // A current inventory document must be in scope; its type decides the source location and
        // bucket.
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);

        InvDocType docType =
                _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());
        // Every line is added to the document's last shipment.
        IShipment shipment = _invHelper.lastShipment(doc);

        // Walk through the lines of the shipping document and set their appropriate values.
        for (IInventoryDocumentLineItem docLine : doc.getInventoryDocumentLineItems()) {
            // Each line ships in full: its unit count, its posted count, and below its ship
            // quantity, take the expected count.
            docLine.setTempUnitCount(docLine.getExpectedCount());
            docLine.setTempPostedCount(docLine.getExpectedCount());
            docLine.setTempStatusCode("SHIPPED");

            // Finish populating the document line's inventory modifier.
            IDocumentInventoryLocationModifier locMod =
                    (IDocumentInventoryLocationModifier) DataFactory
                        .createObject(IDocumentInventoryLocationModifier.class);
            // Use the doc type's inventory location, falling back to the configured default
            // location when it has none.
            String sourceLocId =
                    docType.getInventoryLocation() != null ? docType.getInventoryLocation()
                            : ConfigurationMgr.getDefaultInventoryLocationId();

            // Stock moves from the doc type's bucket at the source location to the SHIPPED bucket;
            // the quantity is the unit count set above, so this must follow setTempUnitCount.
            locMod.setActionCode(doc.getDocumentTypeCode());
            locMod.setDestinationBucketId("SHIPPED");
            locMod.setDestinationLocationId(_invStockAdjuster.getDestinationLocationId(sourceLocId,
                    "SHIPPED", _stationState.getRetailLocationId()));
            locMod.setItemId(docLine.getItemId());
            locMod.setQuantity(docLine.getTempUnitCount());
            locMod.setSerialNumber(docLine.getSerialNumber());
            locMod.setSourceBucketId(docType.getInventoryBucket());
            locMod.setSourceLocationId(sourceLocId);
            docLine.addDocumentInventoryLocationModifier(locMod);

            // Finish generating the shipment to be added to this doc line.
            IShipmentLineItem shipmentItem = _invHelper.makeShipmentLineItem(shipment, docLine);
            shipmentItem.setTempShipQuantity(docLine.getExpectedCount());
            shipmentItem.setTempStatusCode("SHIPPED");

            shipment.addLineItems(shipmentItem);
        }

        // Finish up by updating the shipment.
        shipment.setTempShipmentStatusCode("SHIPPED");
        // The ship date keeps only the date part of the current time.
        shipment.setActualShipDate(DateUtils.clearTime(DateUtils.getNewDate()));

        // Since all shipments are done for this slip, we can mark the doc as closed.
        doc.setTempStatusCode("CLOSED");
        // Last activity takes the transaction date, while completion takes the current time.
        doc.setLastActivityDate(_transDateProvider.getDate());
        doc.setCompleteDateTime(DateUtils.getNewDate());
    }
}
