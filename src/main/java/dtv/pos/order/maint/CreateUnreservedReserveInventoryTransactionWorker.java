package dtv.pos.order.maint;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;

import javax.inject.Inject;

/**
 * Creates a {@link dtv.xst.dao.inv.IInventoryTransaction} from order's bucket to the on-hand bucket (or
 * "ORDER_PENDING" when pick list scanning or auto-pick on accept is enabled) to adjust the inventory based on the
 * quantity to be adjusted and the {@link dtv.pos.common.ValueKeys#SELECTED_ORDER} to link the transaction to the order.
 *
 * <h2>Input Values</h2>
 *
 * <ul>
 *     <li>{@link dtv.pos.common.ValueKeys#ORDER_LINE_DETAILS_TO_PROCESS} Order line details to unreserve.</li>
 *     <li>{@link dtv.pos.common.ValueKeys#SELECTED_ORDER} Order that is under editing.</li>
 * </ul>
 *
 * <h2>Output Values</h2>
 *
 * <p>None</p>
 */
public class CreateUnreservedReserveInventoryTransactionWorker
    extends CreateReserveInventoryTransactionWorker {
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    protected String getDestinationBucketId() {
        // Mirrors the parent's source: released units go to ORDER_PENDING when either pick list
        // scanning or auto-pick is on, and to on-hand only when both are off.
        return !_sysConfig.isOrderPickListScanningEnabled() && !_sysConfig.autoPickInventoryUponOrderAccept()
            ? ConfigurationMgr.getOnHandInventoryBucketId()
            : "ORDER_PENDING";
    }

    @Override
    protected String getSourceBucketId() {
        // Units always leave "ORDER".
        return "ORDER";
    }
}
