/*
 * Records one scanned pick-list unit as an inventory transaction. It moves stock from the
 * configured on-hand bucket into ORDER_PENDING under the PICK_LIST_SCAN action code.
 */
package dtv.pos.order.maint;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.ValueKeys;
import dtv.util.DateUtils;
import dtv.xst.dao.inv.IInventoryTransaction;
import dtv.xst.dao.itm.IItem;
import dtv.xst.dao.trl.SaleItemType;

import java.math.BigDecimal;

/**
 * Processes inventory transactions for scannable pick list item operations.
 */
public class ProcessScannablePickListItemEntryWorker extends AbstractCreateOrderInventoryTransactionWorker {

    @Override
    protected String getActionCode() {
        return "PICK_LIST_SCAN";
    }

    @Override
    protected String getDestinationBucketId() {
        return "ORDER_PENDING";
    }

    @Override
    protected String getSourceBucketId() {
        return ConfigurationMgr.getOnHandInventoryBucketId();
    }

    @Override
    protected void performWorkImpl() throws Exception {
        IInventoryTransaction trans = getTransaction();
        // The transaction is stamped as an order document dated now, and its reason code reuses
        // the action code.
        trans.setDocumentTypeCode(SaleItemType.ORDER.getName());
        trans.setDocumentDate(DateUtils.getNewDate());
        trans.setReasonCode(getActionCode());

        IItem item = this.getScopedValue(ValueKeys.CURRENT_ITEM);
        // Every run moves exactly one unit of the item held in CURRENT_ITEM, so N units take N
        // runs.
        handleInventoryModifier(item.getItemId(), BigDecimal.ONE);
    }
}
