/*
 * Tells the serial-number prompt which inventory bucket and location apply to the item being
 * shipped. The bucket comes from the current document's type configuration, falling back to the
 * configured on-hand bucket. The location comes from the stock ledger selected in scope.
 */
package dtv.pos.inventory.ship.op;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.pos.inventory.InventoryHelper;
import dtv.pos.inventory.op.AbstractPromptForSerialNumberOp;
import dtv.pos.inventory.type.InvDocType;
import dtv.util.StringUtils;
import dtv.xst.dao.inv.IInventoryDocument;
import dtv.xst.dao.inv.IStockLedger;

import javax.inject.Inject;

/**
 * Prompt for serial number of item
 * <p/>
 * Prompts for the serial number of an item
 */
public class PromptShipItemSerialNumberOp extends AbstractPromptForSerialNumberOp {
    @Inject
    private InventoryHelper _invHelper;

    /**
     * {@inheritDoc}
     *
     * @see AbstractPromptForSerialNumberOp
     */
    @Override
    public String getBucketId() {
        // Requires CURRENT_INV_DOC in scope; both its type and subtype codes pick the document
        // type configuration.
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        InvDocType docType = _invHelper.getInvDocType(doc.getDocumentTypeCode(), doc.getDocumentSubtypeCode());
        // A document type with no bucket set, or an empty one, yields the on-hand bucket id
        // instead.
        String bucket = ((StringUtils.isEmpty(docType.getInventoryBucket())) ? ConfigurationMgr.getOnHandInventoryBucketId()
                : docType.getInventoryBucket());
        return bucket;
    }

    /**
     * {@inheritDoc}
     *
     * @see AbstractPromptForSerialNumberOp
     */
    @Override
    public String getLocationId() {
        IStockLedger locationData = (IStockLedger) getScopedValue(ValueKeys.SELECTED_STOCK_LOCATION);
        // When no stock location has been selected this returns null instead of failing.
        String locationId = ((locationData != null) ? locationData.getInvLocationId() : null);
        return locationId;
    }
}
