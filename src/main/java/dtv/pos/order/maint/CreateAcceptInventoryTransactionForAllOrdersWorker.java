package dtv.pos.order.maint;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.TransactionHelper;
import dtv.pos.common.TransactionStatus;
import dtv.pos.common.ValueKeys;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.trl.SaleItemType;

import oracle.retail.xstore.itm.custitem.CustomerItem;

/**
 * Creates a {@link dtv.xst.dao.inv.IInventoryTransaction} with a reason code of "PICK_ON_ACCEPT", only when auto-pick inventory upon order accept mode
 * is enabled.
 * <p>Applicable when Auto Pick Inventory Upon Order Accept option is on.</p>
 * <p>This differs from
 * {@link dtv.pos.order.maint.CreateAcceptInventoryTransactionForOrderWorker} in the following way. This class picks the items listed by the
 * {@link OrderPickListInfo} in {@link dtv.pos.common.ValueKeys#CURRENT_ORDER_PICK_LIST_INFO} while
 * {@link dtv.pos.order.maint.CreateAcceptInventoryTransactionForOrderWorker} assumes that
 * {@link dtv.pos.common.ValueKeys#ORDER_ITEMS_TO_UPDATE} lists line items being accepted.</p>
 * <h2>Input Values</h2>
 * <ul>
 * <li>{@link dtv.pos.common.ValueKeys#CURRENT_ORDER_PICK_LIST_INFO} whose {@link OrderPickListInfo#getItemsToScan()} returns the
 * {@link CustomerItem}s to pick.</li>
 * </ul>
 * <h2>Output Values</h2>
 * <p>None</p>
 */
public class CreateAcceptInventoryTransactionForAllOrdersWorker
    extends AbstractCreateOrderInventoryTransactionWorker {
    /** {@inheritDoc} */
    @Override
    public boolean isApplicable() {
        return new AutoPickInventoryUponOrderAccept().shouldRun();  // ensures auto-pick inventory is turned on.
    }

    @Override
    protected String getActionCode() {
        // This action code is also written as the transaction's reason code in performWorkImpl.
        return "PICK_ON_ACCEPT";
    }

    @Override
    protected String getSourceBucketId() {
        return ConfigurationMgr.getOnHandInventoryBucketId();
    }

    @Override
    protected String getDestinationBucketId() {
        // Units move from on-hand into ORDER_PENDING. The reserve worker draws from ORDER_PENDING
        // when auto-pick on accept is on.
        return "ORDER_PENDING";
    }

    @Override
    protected void performWorkImpl()
        throws Exception {
        IInventoryTransaction trans = getTransaction();
        // No document id is set here, unlike in CreateAcceptInventoryTransactionForOrderWorker.
        trans.setDocumentTypeCode(SaleItemType.ORDER.getName());
        trans.setDocumentDate(DateUtils.getNewDate());
        trans.setReasonCode(getActionCode());

        OrderPickListInfo itemsToBePicked = (OrderPickListInfo) getScopedValue(ValueKeys.CURRENT_ORDER_PICK_LIST_INFO);
        // Adds one modifier per item to scan, using that item's quantity. An empty scan list still
        // completes the transaction.
        for (CustomerItem itemToPick : itemsToBePicked.getItemsToScan()) {
            handleInventoryModifier(itemToPick.getItemId(), itemToPick.getQuantity());
        }
        TransactionHelper.completeTransaction(trans, TransactionStatus.COMPLETE);
    }
}
