package dtv.pos.order.maint;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.ValueKeys;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.trl.SaleItemType;
import dtv.xst.dao.xom.IOrder;

import java.util.List;

/**
 * Creates a {@link dtv.xst.dao.inv.IInventoryTransaction} with a reason code of "PICK_ON_ACCEPT", only when auto-pick inventory upon order accept mode
 * is enabled.
 *
 * <p>Applicable when Auto Pick Inventory Upon Order Accept option is on.</p>
 *
 * <p>This differs from
 * {@link dtv.pos.order.maint.CreateAcceptInventoryTransactionForAllOrdersWorker} in the following way. This class assumes that line items are being accepted
 * which are loaded in {@link dtv.pos.common.ValueKeys#ORDER_ITEMS_TO_UPDATE} while
 * {@link dtv.pos.order.maint.CreateAcceptInventoryTransactionForAllOrdersWorker} picks the items of the current order pick list.</p>
 *
 * <h2>Input Values</h2>
 *
 * <ul>
 * <li>{@link dtv.pos.common.ValueKeys#ORDER_ITEMS_TO_UPDATE}</li>
 * <li>{@link dtv.pos.common.ValueKeys#SELECTED_ORDER}</li>
 * </ul>
 *
 * <h2>Output Values</h2>
 *
 * <p>None</p>
 */
public class CreateAcceptInventoryTransactionForOrderWorker
    extends AbstractCreateOrderInventoryTransactionWorker {
    /** {@inheritDoc} */
    @Override
    public boolean isApplicable() {
        return new AutoPickInventoryUponOrderAccept().shouldRun();  // ensures auto-pick inventory is turned on.
    }

    @Override
    protected String getActionCode() {
        return "PICK_ON_ACCEPT";
    }

    @Override
    protected String getSourceBucketId() {
        return ConfigurationMgr.getOnHandInventoryBucketId();
    }

    @Override
    protected String getDestinationBucketId() {
        // Same bucket pair as the all-orders worker: on-hand into ORDER_PENDING, where the reserve
        // worker later draws from when auto-pick is on.
        return "ORDER_PENDING";
    }

    @Override
    protected void performWorkImpl()
        throws Exception {
        IOrder order = (IOrder) getScopedValue(ValueKeys.SELECTED_ORDER);
        IInventoryTransaction trans = getTransaction();
        trans.setDocumentTypeCode(SaleItemType.ORDER.getName());
        // Links the transaction to the selected order through its id.
        trans.setDocumentId(order.getOrderId());
        trans.setDocumentDate(DateUtils.getNewDate());
        trans.setReasonCode(getActionCode());

        // Unchecked cast. Elements that are not OrderItemToUpdate fail with ClassCastException
        // inside the loop.
        @SuppressWarnings("unchecked")
        List<OrderItemToUpdate> acceptedItems = (List<OrderItemToUpdate>) getScopedValue(ValueKeys.ORDER_ITEMS_TO_UPDATE);
        // Uses each item's affected quantity, not the full line quantity, so only the accepted
        // units leave on-hand.
        for (OrderItemToUpdate acceptedItem : acceptedItems) {
            String itemId = acceptedItem.getOrderLineDetail().getItemId();
            handleInventoryModifier(itemId, acceptedItem.getAffectedQuantity());
        }
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
    }
}
