package dtv.pos.inventory.receive.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.InventoryLocationSelectionModel;
import dtv.pos.inventory.type.InvDocType;
import dtv.xst.dao.inv.ICarton;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.itm.IItem;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * This class is a base class for ops that allow bulk receiving without first prompting user for count
 */
public class AutoReceiveQuantityAsnOp extends Operation {

    /**
     * State class constant
     */
    protected final IOpState POST_PROMPT = new OpState("POST_PROMPT");

    @Inject
    private InventoryHelper _invHelper;

    @Inject
    private InventoryStockAdjuster _invStockAdjuster;

    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The document comes from scope and is not null-checked, so a missing current document
        // fails here.
        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        List<IInventoryDocumentLineItem> lineItems = doc.getInventoryDocumentLineItems();
        // Lines are counted before any status is changed, so lines already CLOSED keep that status
        // inside processCount.
        processCount(doc, lineItems);
        // Every carton and then the document get the temporary CLOSED status, whatever the state
        // of their individual lines.
        if (!doc.getCartons().isEmpty()) {
            for (ICarton carton : doc.getCartons()) {
                carton.setTempCartonStatusCode("CLOSED");
            }
        }
        doc.setTempStatusCode("CLOSED");

        return HELPER.completeResponse();
    }

    /**
     * @return the destination inventory location code associated with an item and a document type
     */
    protected String getDestinationLocationId(IItem argItem, InvDocType argDocType) {
        String locationId = null;
        // With this setting on, the document type's configured location is used without consulting
        // stock.
        if (_sysConfig.autoReceiveInventoryLocationBasedOnDocConfig()) {
            locationId = argDocType.getInventoryLocation();
        } else {
            InventoryLocationSelectionModel model = new InventoryLocationSelectionModel(argItem, argDocType
                    .getInventoryBucket(), true, false, BigDecimal.ZERO);

            // If the item has no valid location, the document type's location is used instead.
            if (!model.anyAvailableLocations()) {
                locationId = argDocType.getInventoryLocation();
            } else {
                List<?> list = model.getEnumeratedPossibleValues("validLocation");
                IStockLedger greatest = null;
                // Picks the valid location with the largest unit count. Ties keep the earlier
                // entry because the comparison is strict: counts 5, 12, 12 choose the first 12.
                for (Object name : list) {
                    IStockLedger current = (IStockLedger) name;
                    if (greatest == null || greatest.getUnitcount().compareTo(current.getUnitcount()) < 0) {
                        greatest = current;
                    }
                }
                locationId = greatest.getInvLocationId();
            }
        }
        // Every path ends here, so the chosen location is always resolved through the stock
        // adjuster for the document bucket and this store.
        return _invStockAdjuster.getDestinationLocationId(locationId, argDocType.getInventoryBucket(),
                _stationState.getRetailLocationId());
    }

    /**
     * Receives the expected count for each editable line item in a list of inventory document line items,
     * creating location modifiers for the lines and their serials.
     *
     * @param argDoc  The current inventory document
     * @param lineItems  The list of inventory document line items
     */
    protected void processCount(IInventoryDocument argDoc, List<IInventoryDocumentLineItem> lineItems) {
        for (IInventoryDocumentLineItem item : lineItems) {
            // Lines whose temporary status is not editable are skipped entirely and get no count,
            // modifier or status change.
            if (_invHelper.isEditableStatus(item.getTempStatusCode())) {
                // A serialized item with at least one serial gets one modifier per serial. Every
                // other line gets a single modifier for its expected count.
                if (item.getInventoryItem() != null && item.getInventoryItem().getSerializedItem()
                        && item.getSerialNumbers() != null && item.getSerialNumbers().size() > 0) {
                    processCountForInventoryLineWithSerials(argDoc, item);
                } else {
                    processCountForInventoryLine(argDoc, item);
                }
    
                // Runs after the modifiers are built, so this added serial is never given a
                // modifier of its own. The line-level modifier already carries the line's serial
                // number.
                if (item.getInventoryItem() != null && item.getInventoryItem().getSerializedItem()
                        && item.getSerialNumbers() != null && item.getSerialNumbers().size() == 0) {
                    IInventoryDocumentLineSerial serial = DataFactory.createObject(IInventoryDocumentLineSerial.class);
                    serial.setSerialNumber(item.getSerialNumber());
                    item.addInventoryDocumentLineSerial(serial);
                }
                // A CLOSED line keeps its status; any other processed line becomes IN_PROCESS.
                if (!"CLOSED".equals(item.getTempStatusCode())) {
                    item.setTempStatusCode("IN_PROCESS");
                }
            }
        }
    }

    /**
     * Sets the temp unit count of an inventory document line to its expected count and adds a
     * location modifier for that quantity.
     *
     * @param argDoc  The current inventory document
     * @param argInventoryLine  An inventory document line
     */
    protected void processCountForInventoryLine(IInventoryDocument argDoc, IInventoryDocumentLineItem argInventoryLine) {
        // The temporary count assumes everything expected arrived; no count is prompted for.
        argInventoryLine.setTempUnitCount(argInventoryLine.getExpectedCount());

        IDocumentInventoryLocationModifier mod
                = DataFactory.createObject(IDocumentInventoryLocationModifier.class);
        InvDocType docType = _invHelper.getInvDocType(argDoc.getDocumentTypeCode(), argDoc.getDocumentSubtypeCode());
        mod.setDestinationBucketId(docType.getInventoryBucket());
        mod.setItemId(argInventoryLine.getItemId());
        mod.setQuantity(argInventoryLine.getExpectedCount());
        mod.setSerialNumber(argInventoryLine.getSerialNumber());

        String locationId = getDestinationLocationId(argInventoryLine.getItem(), docType);
        mod.setDestinationLocationId(locationId);

        mod.setActionCode(argDoc.getDocumentTypeCode());
        argInventoryLine.addDocumentInventoryLocationModifier(mod);
    }

    /**
     * Sets the temp unit count of an inventory document line with serial numbers to its expected count
     * and adds a location modifier with a quantity of one for each of its serials.
     *
     * @param argDoc  The current inventory document
     * @param argInventoryLine  An inventory document line that contains serial numbers
     */
    protected void processCountForInventoryLineWithSerials(IInventoryDocument argDoc,
            IInventoryDocumentLineItem argInventoryLine) {
        // The temporary count is the full expected count even though each serial's modifier
        // carries a quantity of one.
        argInventoryLine.setTempUnitCount(argInventoryLine.getExpectedCount());

        for (IInventoryDocumentLineSerial lineSerial : argInventoryLine.getSerialNumbers()) {
            IDocumentInventoryLocationModifier mod = DataFactory
                    .createObject(IDocumentInventoryLocationModifier.class);
            // The document type is looked up again for each serial; every serial resolves its
            // destination location separately.
            InvDocType docType = _invHelper.getInvDocType(argDoc.getDocumentTypeCode(), argDoc.getDocumentSubtypeCode());
            mod.setDestinationBucketId(docType.getInventoryBucket());
            mod.setItemId(argInventoryLine.getItemId());
            mod.setQuantity(BigDecimal.ONE);
            mod.setSerialNumber(lineSerial.getSerialNumber());

            String locationId = getDestinationLocationId(argInventoryLine.getItem(), docType);
            mod.setDestinationLocationId(locationId);

            mod.setActionCode(argDoc.getDocumentTypeCode());

            argInventoryLine.addDocumentInventoryLocationModifier(mod);
        }
    }

}
