/*
 * Builds an inventory-control transaction for order items, keeping one detail per item id.
 * Subclasses supply the action code and the source and destination buckets.
 * handleInventoryModifier either adds a quantity to the item's existing detail or creates a new
 * detail with an override location modifier, whose locations are resolved through the stock
 * adjuster.
 */
package dtv.pos.order.maint;

import dtv.data2.access.DataFactory;
import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionType;
import dtv.pos.register.AbstractCreateTransactionAsNeededWorker;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.inv.IInventoryTransactionDetail;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.daocommon.IInventoryLocationModifier;

import java.math.BigDecimal;
import java.util.Optional;

import javax.inject.Inject;

import oracle.retail.xstore.inv.IInventoryStockAdjuster;

public abstract class AbstractCreateOrderInventoryTransactionWorker
        extends AbstractCreateTransactionAsNeededWorker<IInventoryTransaction> {

    @Inject
    private IInventoryStockAdjuster _invStockAdjuster;

    /**
     * Ctor.
     */
    public AbstractCreateOrderInventoryTransactionWorker() {
        // The inventory control type is given to the create-as-needed base, which supplies the
        // transaction that getTransaction returns.
        super(TransactionType.INVENTORY_CONTROL);
    }

    protected abstract String getActionCode();

    protected abstract String getDestinationBucketId();

    protected abstract String getSourceBucketId();

    protected void handleInventoryModifier(String argItemId, BigDecimal argQuantity) {
        IInventoryTransaction trans = getTransaction();
        Optional<IInventoryTransactionDetail> maybeDetail =
                trans.getInventoryTransactionDetails().stream().filter(d -> d.getItemId().equals(argItemId)).findFirst();
        if (maybeDetail.isPresent()) {
            IInventoryTransactionDetail td = maybeDetail.get();
            // Quantities add up: a detail at 2 that receives 3 becomes 5. The first new location
            // modifier is then set to that total, so an existing detail must have at least one
            // such modifier.
            BigDecimal newQuantity = td.getNewPostedCount().add(argQuantity);
            td.setNewPostedCount(newQuantity);
            td.getNewInventoryLocationModifiers().get(0).setQuantity(newQuantity);
        } else {
            IInventoryTransactionDetail newTd =
                    DataFactory.createObject(IInventoryTransactionDetail.class);
            newTd.setActionCode(getActionCode());
            newTd.setDocumentTypeCode(SaleItemType.ORDER.getName());
            newTd.setInventoryItemId(argItemId);
            newTd.setNewPostedCount(argQuantity);
            trans.addInventoryTransactionDetail(newTd);

            IInventoryLocationModifier invMod =
                    new OrderInventoryLocationModifier();
            // The modifier's action code is the order type name, an underscore, then the subclass
            // action code.
            invMod.setActionCode(SaleItemType.ORDER.getName() + "_" + getActionCode());
            invMod.setDestinationBucketId(getDestinationBucketId());
            // Source and destination locations both come from the same stock adjuster call, using
            // the default inventory location and the store's retail location id, and differ only
            // in the bucket passed.
            String destLocId = _invStockAdjuster.getDestinationLocationId(ConfigurationMgr.getDefaultInventoryLocationId(),
                    getDestinationBucketId(), _stationState.getRetailLocationId());
            invMod.setDestinationLocationId(destLocId);
            invMod.setItemId(argItemId);
            invMod.setQuantity(argQuantity);
            invMod.setSourceBucketId(getSourceBucketId());
            String sourceLocId = _invStockAdjuster.getDestinationLocationId(ConfigurationMgr.getDefaultInventoryLocationId(),
                    getSourceBucketId(), _stationState.getRetailLocationId());
            invMod.setSourceLocationId(sourceLocId);
            newTd.setOverrideInventoryLocationModifier(invMod);
        }
    }
}
