package dtv.pos.order.maint;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.util.List;

/**
 * Creates an {@link dtv.xst.dao.inv.IInventoryTransaction} from order's bucket to the on-hand bucket
 * to adjust the on-hand inventory based on the quantity to be adjusted and the {@link dtv.pos.common.ValueKeys#SELECTED_ORDER}
 * to link the transaction to the order.
 *
 * <h2>Input Values</h2>
 *
 * <ul>
 * <li>{@link dtv.pos.common.ValueKeys#PREVIOUS_RESERVED_ORDER_LINE_DETAILS} Order line details that were previously
 * reserved.</li>
 * <li>{@link dtv.pos.common.ValueKeys#SELECTED_ORDER} Order that is under editing.</li>
 * </ul>
 *
 * <h2>Output Values</h2>
 *
 * <p>None</p>
 */
public class CreateRejectReserveInventoryTransactionWorker
    extends CreateReserveInventoryTransactionWorker {
    @SuppressWarnings("unchecked")
    @Override
    protected List<IOrderLineDetail> getAffectedOrderLines() {
        // Reads the previously reserved lines instead of ORDER_LINE_DETAILS_TO_PROCESS, so the
        // parent's loop undoes their reservation at full line quantity.
        return (List<IOrderLineDetail>) getScopedValue(ValueKeys.PREVIOUS_RESERVED_ORDER_LINE_DETAILS);
    }

    @Override
    protected String getDestinationBucketId() {
        return ConfigurationMgr.getOnHandInventoryBucketId();
    }

    @Override
    protected String getSourceBucketId() {
        // Moves units from "ORDER" to on-hand whatever the pick list or auto-pick settings.
        // CreateUnreservedReserveInventoryTransactionWorker may return them to ORDER_PENDING
        // instead.
        return "ORDER";
    }
}
