package dtv.pos.order.maint;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.IInventoryStockAdjuster;

/**
 * Creates an {@link dtv.xst.dao.inv.IInventoryTransaction} that moves the inventory of previously accepted order lines
 * from the "ORDER_PENDING" bucket back to the on-hand bucket.
 *
 * <p>Applicable when a previous order line was accepted. When order pick list scanning is enabled, items whose quantity
 * is less than the pending stock ledger count, or whose pending count is not positive, are skipped.</p>
 *
 * <h2>Input Values</h2>
 *
 * <ul>
 * <li>{@link dtv.pos.common.ValueKeys#PREVIOUS_ACCEPTED_ORDER_LINE_DETAILS} Order line details that were previously
 * accepted.</li>
 * <li>{@link dtv.pos.common.ValueKeys#SELECTED_ORDER} Order that is under editing.</li>
 * </ul>
 *
 * <h2>Output Values</h2>
 *
 * <p>None</p>
 */
public class CreateRejectAcceptedInventoryTransactionWorker
    extends CreateReserveInventoryTransactionWorker {
    @Inject
    private IInventoryStockAdjuster _invStockAdjuster;
    @Inject
    private SysConfigAccessor _sysConfig;

    @Override
    public boolean isApplicable() {
        // Runs only when a previous order line was accepted.
        return new PreviousOrderLineAccepted().shouldRun();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected List<IOrderLineDetail> getAffectedOrderLines() {
        return (List<IOrderLineDetail>) getScopedValue(ValueKeys.PREVIOUS_ACCEPTED_ORDER_LINE_DETAILS);
    }

    @Override
    protected String getDestinationBucketId() {
        return ConfigurationMgr.getOnHandInventoryBucketId();
    }

    @Override
    protected String getSourceBucketId() {
        // Reverses the accept move: ORDER_PENDING back to on-hand. The reason code is still the
        // order status, set by the parent.
        return "ORDER_PENDING";
    }

    /** {@inheritDoc} */
    @Override
    protected void handleInventoryModifier(String argItemId, BigDecimal argQuantity) {
        // Without pick list scanning, every line goes back to on-hand. With scanning, a line is
        // moved only when the pending count is positive and the quantity is not below it. Example:
        // with a pending count of 5, quantity 3 is skipped while 5 or 7 is moved. With a pending
        // count of 0, every line is skipped.
        if (!_sysConfig.isOrderPickListScanningEnabled() || !isQuantityLessThanStockLedger(argItemId, argQuantity)) {
            super.handleInventoryModifier(argItemId, argQuantity);
        }
    }

    /**
     * Returns true if the quantity is less than the "ORDER_PENDING" stock ledger count, or if that count is not
     * positive.
     *
     * @param argItemId item id
     * @param argQuantity quantity
     * @return true if argQuantity is less than the stock ledger count or the count is not positive
     */
    protected boolean isQuantityLessThanStockLedger(String argItemId, BigDecimal argQuantity) {
        IStockLedger ledger = _invStockAdjuster.getStockLedger(argItemId,
            ConfigurationMgr.getDefaultInventoryLocationId(), "ORDER_PENDING", _stationState.getRetailLocationId());
        // A count of zero or less returns true, which makes the caller skip the line.
        return NumberUtils.isGreaterThan(ledger.getUnitcount(), BigDecimal.ZERO)
            ? NumberUtils.isLessThan(argQuantity, ledger.getUnitcount()) : true;
    }
}
