/*
 * Records a stock move from the selected location to the SHIPPED bucket for the inventoried line
 * item in scope. On the prompt response it builds a document inventory location modifier from the
 * selected stock ledger's location and bucket. The destination is the SHIPPED bucket, at a
 * location resolved by the stock adjuster. The modifier also carries the entered quantity and
 * serial number, and is attached to the line. The line's quantity still to allocate then drops by
 * that quantity. The overrides below supply the action code, destination bucket and modifier
 * class; PromptLocationQuantityChangeOp reuses all of this and only reports a quantity change.
 */
package dtv.pos.inventory.ship.op;

import dtv.data2.access.DataFactory;
import dtv.data2.access.IDataModel;
import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.op.AbstractPromptLocationQuantityOp;
import dtv.util.crypto.EncString;
import dtv.xst.dao.inv.IDocumentInventoryLocationModifier;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.daocommon.IInventoriedLineItem;

import java.math.BigDecimal;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryStockAdjuster;

/**
 * Processes Inv Doc Line by moving the entered quantity from the selected stock location to the
 * shipped bucket
 */
public class PromptLocationQuantityOp extends AbstractPromptLocationQuantityOp {
    /**
     * Every modifier built here targets this bucket, and getDestinationBucketId returns it.
     */
    private static final String SHIPPED_BUCKET = "SHIPPED";

    @Inject
    private InventoryStockAdjuster _invStockAdjuster;

    /**
     * {@inheritDoc}
     *
     * @see AbstractPromptLocationQuantityOp
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {

        // The line item and selected stock location must already be in scope; a missing location
        // throws NullPointerException at the first modifier setter.
        IInventoriedLineItem lineItem = (IInventoriedLineItem) getScopedValue(ValueKeys.CURRENT_INVENTORIED_LINE_ITEM);
        IStockLedger locationData = (IStockLedger) getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);
        // Copied onto the modifier unchanged, so a line entered without a serial keeps whatever
        // this returns for it.
        String serialNumber = EncString.getSensitiveData(getScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER));
        BigDecimal quantityProcessed = (BigDecimal) getScopedValue(ValueKeys.QUANTITY_FROM_INV_LOC);

        IDocumentInventoryLocationModifier mod = (IDocumentInventoryLocationModifier) DataFactory
                .createObject(IDocumentInventoryLocationModifier.class);
        mod.setSourceLocationId(locationData.getInvLocationId());
        mod.setSourceBucketId(locationData.getBucketId());
        // The destination location is derived rather than copied: the adjuster receives the source
        // location, the SHIPPED bucket and this station's retail location.
        mod.setDestinationLocationId(_invStockAdjuster.getDestinationLocationId(locationData.getInvLocationId(),
                getDestinationBucketId(), _stationState.getRetailLocationId()));
        mod.setDestinationBucketId(getDestinationBucketId());
        mod.setItemId(lineItem.getItemId());
        mod.setQuantity(quantityProcessed);
        // The action code is the current document's type code, so a document in scope is required
        // here as well.
        mod.setActionCode(getActionCode());

        mod.setSerialNumber(serialNumber);
        lineItem.addInventoryLocationModifier(mod);
        // Reduced only when an allocation target exists, and with no floor: 10 to allocate minus 4
        // processed leaves 6, while minus 12 leaves -2.
        if (lineItem.getQuantityToAllocate() != null) {
            lineItem.setQuantityToAllocate(lineItem.getQuantityToAllocate().subtract(quantityProcessed));
        }
        return HELPER.completeResponse();
    }

    @Override
    protected String getActionCode() {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        return doc.getDocumentTypeCode();
    }

    @Override
    protected String getDestinationBucketId() {
        return SHIPPED_BUCKET;
    }

    @Override
    protected Class<? extends IDataModel> getInventoryModifierClass() {
        // Matches the modifier type that handlePromptResponse creates through DataFactory.
        return IDocumentInventoryLocationModifier.class;
    }
}
