/*
 * Builds a new inventory movement document of subtype ITEM_TRANSFER from the transfer model on the
 * station model. It stores the document as the scoped value CURRENT_INV_DOC. The document id comes
 * from the INVENTORY_MOVEMENT sequence. Each transfer row with a positive quantity becomes a
 * closed line item carrying the item, an optional serial and a location modifier that moves the
 * quantity from the model's source location and bucket to its destination. Rows with zero or
 * negative quantity are skipped.
 */
package dtv.pos.inventory.movement;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.register.ItemLocator;
import dtv.pos.register.type.LineItemType;
import dtv.util.sequence.SequenceFactory;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;
import dtv.xst.dao.inv.InventoryDocumentId;
import dtv.xst.dao.itm.IItem;
import dtv.xst.query.results.InventoryItemTransferResult;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

/**
 * This operation generates an {@code IInventoryDocument} from the model of transfer items. 
 */
public class CreateItemTransferDocumentOp extends Operation {

    private static final String STORE_CREATED = "STORE";

    @Inject private InventoryHelper _invHelper;
    
    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IStationModel sm = _modeProvider.get().getStationModel();
        // The model is fetched by key and cast directly, so it must be present when this operation
        // runs.
        InventoryItemTransferModel model =
                (InventoryItemTransferModel) sm.getModel(ModelKeys.INVENTORY_ITEM_TRANSFER);
        List<InventoryItemTransferResult> transferItems = model.getAllElements();

        // Now we can create the document
        InventoryDocumentId docId = new InventoryDocumentId();
        docId.setOrganizationId(ConfigurationMgr.getOrganizationId());
        docId.setRetailLocationId((long) _stationState.getRetailLocationId());
        // Each execution draws a fresh value from the sequence, so running the operation twice
        // consumes two document ids.
        docId.setDocumentId(SequenceFactory.getNextStringValue("INVENTORY_MOVEMENT",
                new Object[0]));
        docId.setDocumentTypeCode("INVENTORY_MOVEMENT");
        IInventoryDocument doc =
                DataFactory.createObject(docId, IInventoryDocument.class);
        doc.setDocumentSubtypeCode("ITEM_TRANSFER");
        doc.setRecordCreationType(STORE_CREATED);
        // The document's status is OPEN while its temp status is CLOSED, and each line later gets
        // the same CLOSED temp status.
        doc.setStatusCode("OPEN");
        doc.setTempStatusCode("CLOSED");
        doc.setCreateDateTime(new Date());

        for (InventoryItemTransferResult transferItem : transferItems) {
            // Only positive quantities become lines; rows with quantities 3, 0 and -1 produce a
            // single line for the row with 3.
            if (transferItem.getTransferQuantity().compareTo(BigDecimal.ZERO) > 0) {
                IInventoryDocumentLineItem line =
                        _invHelper.makeEmptyInventoryDocumentLineItem(_stationState
                                .getRetailLocationId());

                if (transferItem.getItem() == null) {
                    // The result carries no item, so look it up by its id.
                    IItem item = ItemLocator.getLocator().lookupItem(transferItem.getItemId());
                    line.setInventoryItem(item);
                } else {
                    line.setInventoryItem(transferItem.getItem());
                }

                // The line's item id always comes from the transfer row, whether the item object
                // came from the row or from the lookup above.
                line.setInventoryItemId(transferItem.getItemId());
                line.setLineItemTypeCode(LineItemType.ITEM.getName());
                // The unit count and the posted count are both set to the transfer quantity.
                line.setTempUnitCount(transferItem.getTransferQuantity());
                line.setTempPostedCount(transferItem.getTransferQuantity());
                line.setTempStatusCode("CLOSED");

                // A serialized row gets one serial record, built from the row's serial number.
                if (transferItem.isSerializedItem()) {
                    IInventoryDocumentLineSerial serial =
                            _invHelper.makeLineItemSerial(transferItem.getSerialNumber());
                    line.addInventoryDocumentLineSerial(serial);
                }
                // Now add the movement information
                IDocumentInventoryLocationModifier mod = DataFactory
                        .createObject(IDocumentInventoryLocationModifier.class);

                // Every modifier uses the same source and destination location and bucket taken
                // from the model, so all lines move stock between one pair.
                mod.setSourceLocationId(model.getFromLocation());
                mod.setSourceBucketId(model.getFromBucket());
                mod.setDestinationLocationId(model.getToLocation());
                mod.setDestinationBucketId(model.getToBucket());
                // The serial number is copied onto the modifier for every row, whatever value the
                // row holds.
                mod.setSerialNumber(transferItem.getSerialNumber());
                mod.setItemId(transferItem.getItemId());
                mod.setQuantity(transferItem.getTransferQuantity());
                mod.setActionCode("ITEM_TRANSFER");
                line.addDocumentInventoryLocationModifier(mod);
                doc.addInventoryDocumentLineItem(line);
            }
        }

        // The completion time is stamped after all lines are added, later than the create time set
        // above.
        doc.setCompleteDateTime(new Date());
        // Later operations read the built document through this scoped value key.
        setScopedValue(ValueKeys.CURRENT_INV_DOC, doc);

        // The operation completes even when no row qualified and the document has no lines.
        return HELPER.completeResponse();
    }

}
