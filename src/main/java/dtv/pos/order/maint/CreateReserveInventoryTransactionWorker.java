package dtv.pos.order.maint;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.ValueKeys;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.xom.IOrder;
import dtv.xst.dao.xom.IOrderLineDetail;
import dtv.xst.xom.impl.order.OrderLineStatus;

import java.util.List;

import javax.inject.Inject;

/**
 * Creates an {@link dtv.xst.dao.inv.IInventoryTransaction} from on-hand (or "ORDER_PENDING" when pick list scanning
 * or auto-pick on accept is enabled) to order inventory to adjust the inventory based on the quantity ordered and the
 * order that was selected to link the transaction to the order.
 *
 * <h2>Input Values</h2>
 *
 * <ul>
 *   <li>{@link dtv.pos.common.ValueKeys#ORDER_LINE_DETAILS_TO_PROCESS}
 *       Line items to be reserved with their quantities.</li>
 *   <li>{@link dtv.pos.common.ValueKeys#SELECTED_ORDER} Order that was ordered and saved.</li>
 * </ul>
 *
 * <h2>Output Values</h2>
 *
 * <p>None</p>
 */
public class CreateReserveInventoryTransactionWorker
        extends AbstractCreateOrderInventoryTransactionWorker {
    @Inject private SysConfigAccessor _sysConfig;

    @Override
    protected String getActionCode() {
        // The reason code written in performWorkImpl is the order status, not this action code.
        return OrderLineStatus.RESERVED.getName();
    }

    @SuppressWarnings("unchecked")
    protected List<IOrderLineDetail> getAffectedOrderLines() {
        // Subclasses override this to read a different scoped list. The loop in performWorkImpl
        // uses whichever list is returned.
        return (List<IOrderLineDetail>) getScopedValue(ValueKeys.ORDER_LINE_DETAILS_TO_PROCESS);
    }

    @Override
    protected String getDestinationBucketId() {
        return "ORDER";
    }

    @Override
    protected String getSourceBucketId() {
        // The source is on-hand only when both pick list scanning and auto-pick on accept are off.
        // If either is on, units come from ORDER_PENDING, where the accept workers put picked
        // units.
        return !_sysConfig.isOrderPickListScanningEnabled() && !_sysConfig.autoPickInventoryUponOrderAccept()
                ? ConfigurationMgr.getOnHandInventoryBucketId()
                : "ORDER_PENDING";
    }

    @Override
    protected void performWorkImpl() throws Exception {
        IOrder modeledOrder = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);

        IInventoryTransaction transaction = getTransaction();

        transaction.setDocumentTypeCode(SaleItemType.ORDER.getName());
        transaction.setDocumentId(modeledOrder.getOrderId());
        transaction.setDocumentDate(DateUtils.getNewDate());
        // New status and reason code both take the order's current status code.
        transaction.setNewStatusCode(modeledOrder.getStatusCode());
        transaction.setReasonCode(modeledOrder.getStatusCode());

        // Each line moves its full quantity. An empty list still completes the transaction.
        for (IOrderLineDetail orderLine : getAffectedOrderLines()) {
            handleInventoryModifier(orderLine.getItemId(), orderLine.getQuantity());
        }

        TransactionHelper.completeTransaction(transaction, TransactionStatus.COMPLETE);
    }
}
