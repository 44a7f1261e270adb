/*
 * Records a keyed receiving quantity for the current document line against a selected stock
 * location. The line's temp count takes the keyed quantity and its new location modifiers are
 * discarded. The stock adjuster then builds one receiving modifier in the document type's bucket,
 * covering only the keyed amount beyond the line's unit count. That difference also replaces the
 * entered quantity scoped value, so later steps see the difference rather than the keyed figure.
 */
package dtv.pos.inventory.receive.op;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.type.InvDocType;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IInventoryDocumentLineItem;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.daocommon.IInventoriedLineItem;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * This op does two basic things:<br/>
 * 1.  Sets the temp unit count for the inventory document line to the entered item quantity.<br/>
 * 2.  Replaces the line's new location modifiers with a receiving location modifier for the selected location.
 *
 */
public class ChangeReceivingLocationModifierOp extends Operation {

    @Inject
    private InventoryStockAdjuster _inventoryStockAdjuster;

    @Inject
    private InventoryHelper _invHelper;

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IInventoryDocument doc = getScopedValue(ValueKeys.CURRENT_INV_DOC);
        IStockLedger locationData = getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);
        BigDecimal keyedQty = getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY);
        IInventoryDocumentLineItem lineItem = getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        String serialNumber =lineItem.getSerialNumber();
        // The serial number and temp unit cost are read before the modifiers are removed, and both
        // are passed to the new receiving modifier.
        BigDecimal tempUnitCost = lineItem.getTempUnitCost();

        lineItem.setTempUnitCount(keyedQty);
        if (!"CLOSED".equals(lineItem.getTempStatusCode())) {
            lineItem.setTempStatusCode("IN_PROCESS");
        }

        // The list is copied first so the loop never iterates the collection it removes from. Only
        // the modifiers the line reports as new are removed.
        List<? extends IInventoryLocationModifier> modsCopy = new ArrayList<>(
                ((IInventoriedLineItem) lineItem).getNewInventoryLocationModifiers());
        for (IInventoryLocationModifier mod : modsCopy) {
            lineItem.removeInventoryLocationModifier(mod);
        }

        // A null unit count counts as zero. For example, keying 10 with a unit count of 4 gives a
        // modifier quantity of 6, and keying 10 with no unit count gives 10.
        BigDecimal unitCount = lineItem.getUnitCount() == null ? BigDecimal.ZERO : lineItem.getUnitCount();
        BigDecimal modQuantity = keyedQty.subtract(unitCount);
        setScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY, modQuantity);

        InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());
        _inventoryStockAdjuster.createReceivingLocationModifier(doc, lineItem, locationData.getInvLocationId(), 
                docType.getInventoryBucket(), modQuantity, tempUnitCost, serialNumber, _stationState
                .getRetailLocationId());

        return HELPER.completeResponse();
    }

    /**
     * Tests that the current inventory document line's item field is not <tt>null</tt>.
     * @return <tt>true</tt> if the op is applicable, <tt>false</tt> otherwise
     */
    @Override
    public boolean isOperationApplicable() {
        IInventoryDocumentLineItem lineItem
                = getScopedValue(ValueKeys.CURRENT_INV_DOC_LINE);
        // Lines with no item are not handled by this op.
        return lineItem.getItem() != null;
    }

}
