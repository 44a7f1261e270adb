package dtv.pos.inventory.receive.op;

import dtv.data2.access.DataFactory;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.InventoryLocationSelectionModel;
import dtv.pos.inventory.type.InvDocType;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IInventoryDocumentLineSerial;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.itm.IItem;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * Creates location modifiers for an item that is not on file.
 */
public class CreateNotOnFileItemLocationModifierOp extends Operation {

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
        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IInventoryDocumentLineItem lineItem = getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);

        processInventoryItem(doc, lineItem);

        return HELPER.completeResponse();
    }

    /**
      * Tests that the current inventory document line's item field is <tt>null</tt>.
      * @return <tt>true</tt> if the op is applicable, <tt>false</tt> otherwise
      */
    @Override
    public boolean isOperationApplicable() {
        IInventoryDocumentLineItem lineItem
                = getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        // Applies only to lines with no item, the complement of
        // ChangeReceivingLocationModifierOp's check.
        return lineItem.getItem() == null;
    }

    /**
     * Replaces the new inventory location modifiers of a given inventory document line with the given modifier.
     *
     * @param argInventoryLine The inventory document line item
     * @param currMod The document inventory location modifier being added to the given line
     */
    protected void addInventoryLocationModifier(IInventoryDocumentLineItem argInventoryLine,
            IDocumentInventoryLocationModifier currMod) {
        // Iterates a copy because removing modifiers changes the list that
        // getNewInventoryLocationModifiers returns.
        List<? extends IInventoryLocationModifier> modsCopy = new ArrayList<>(
                ((IInventoriedLineItem) argInventoryLine).getNewInventoryLocationModifiers());
        for (IInventoryLocationModifier mod : modsCopy) {
            argInventoryLine.removeInventoryLocationModifier(mod);
        }
        // Only modifiers returned by getNewInventoryLocationModifiers are removed before the given
        // one is added.
        argInventoryLine.addDocumentInventoryLocationModifier(currMod);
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
     * Sets the current temp unit count for an IInventoryDocumentLineItem to the entered item quantity, and
     * also creates an IDocumentInventoryLocationModifier for the line.
     *
     * @param argDoc  The current inventory document
     * @param argInventoryLine  An inventory document line
     */
    protected void processCountForInventoryLine(IInventoryDocument argDoc, IInventoryDocumentLineItem argInventoryLine) {
        // The temporary count comes from the quantity entered into scope, not from the line.
        BigDecimal quantity = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        // The temporary count is set before the modifier is built.
        argInventoryLine.setTempUnitCount(quantity);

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

        addInventoryLocationModifier(argInventoryLine, mod);
    }

    /**
     * Sets the current temp unit count for an IInventoryDocumentLineItem to the entered item quantity, and
     * also creates IDocumentInventoryLocationModifiers with a quantity of one for its serial numbers.
     *
     * @param argDoc  The current inventory document
     * @param argInventoryLine  An inventory document line that contains serial numbers
     */
    protected void processCountForInventoryLineWithSerials(IInventoryDocument argDoc,
            IInventoryDocumentLineItem argInventoryLine) {
        BigDecimal quantity = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        // The temporary count is the entered quantity even though each serial's modifier carries a
        // quantity of one.
        argInventoryLine.setTempUnitCount(quantity);

        for (IInventoryDocumentLineSerial lineSerial : argInventoryLine.getSerialNumbers()) {
            IDocumentInventoryLocationModifier mod
                    = DataFactory.createObject(IDocumentInventoryLocationModifier.class);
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

            // Each call first removes the line's new modifiers before adding this one.
            addInventoryLocationModifier(argInventoryLine, mod);
        }
    }
    /**
     * Processes the entered count for an editable inventory document line, creating its location
     * modifiers and marking it as in process.
     *
     * @param argDoc  The current inventory document
     * @param argLineItem  An inventory document line
     */
    protected void processInventoryItem(IInventoryDocument argDoc, IInventoryDocumentLineItem argLineItem) {
        // Lines whose temporary status is not editable are left unchanged.
        if (_invHelper.isEditableStatus(argLineItem.getTempStatusCode())) {
            // A serialized item with at least one serial takes the per-serial path. Every other
            // line gets a single modifier.
            if (argLineItem.getInventoryItem() != null && argLineItem.getInventoryItem().getSerializedItem()
                    && argLineItem.getSerialNumbers() != null && argLineItem.getSerialNumbers().size() > 0) {
                processCountForInventoryLineWithSerials(argDoc, argLineItem);
            } else {
                processCountForInventoryLine(argDoc, argLineItem);
            }
    
            // Runs after the modifiers are built, so this added serial is never given a modifier
            // of its own.
            if (argLineItem.getInventoryItem() != null && argLineItem.getInventoryItem().getSerializedItem()
                    && argLineItem.getSerialNumbers() != null && argLineItem.getSerialNumbers().size() == 0) {
                IInventoryDocumentLineSerial serial = DataFactory.createObject(IInventoryDocumentLineSerial.class);
                serial.setSerialNumber(argLineItem.getSerialNumber());
                argLineItem.addInventoryDocumentLineSerial(serial);
            }
            // A CLOSED line keeps its status; any other processed line becomes IN_PROCESS.
            if (!"CLOSED".equals(argLineItem.getTempStatusCode())) {
                argLineItem.setTempStatusCode("IN_PROCESS");
            }
        }
    }
}
