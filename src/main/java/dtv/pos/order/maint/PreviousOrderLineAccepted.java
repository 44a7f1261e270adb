/*
 * Decides whether to run from the previously accepted order lines in scope and two system
 * settings. With a non-empty list, it runs when auto-pick on order accept is on. Otherwise it runs
 * when pick-list scanning is on and some line's item already has enough ORDER_PENDING stock.
 */
package dtv.pos.order.maint;

import dtv.pos.common.ConfigurationMgr;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractRunCondition;
import dtv.pos.iframework.security.StationState;
import dtv.util.NumberUtils;
import dtv.xst.dao.inv.IStockLedger;
import dtv.xst.dao.xom.IOrderLineDetail;

import java.math.BigDecimal;
import java.util.List;

import javax.inject.Inject;

import oracle.retail.xstore.inv.IInventoryStockAdjuster;

/**
 * A run condition which checks if order lines have been accepted that means order lines exist
 * whose items can be picked or are already in the ORDER_PENDING bucket.
 */
public class PreviousOrderLineAccepted extends AbstractRunCondition {

    @Inject private IInventoryStockAdjuster _invStockAdjuster;
    @Inject private StationState _stationState;
    @Inject private SysConfigAccessor _sysConfig;

    /**
     * Each item's ORDER_PENDING ledger is looked up at the default inventory location for the
     * current retail location. The loop returns true at the first line whose unit count is
     * positive and at least the line quantity. A count of 3 against a quantity of 2 returns true,
     * while 1 against 2 moves on. An empty list returns false.
     */
    protected boolean anyItemsInOrderPending(List<IOrderLineDetail> argAffectedOrderLines) {
        for (IOrderLineDetail orderLine : argAffectedOrderLines) {
            IStockLedger ledger = _invStockAdjuster.getStockLedger(orderLine.getItemId(),
                    ConfigurationMgr.getDefaultInventoryLocationId(), "ORDER_PENDING",
                    _stationState.getRetailLocationId());

            if (NumberUtils.isGreaterThan(ledger.getUnitcount(), BigDecimal.ZERO)) {
                if (NumberUtils.isGreaterThanOrEqual(ledger.getUnitcount(), orderLine.getQuantity())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected boolean shouldRunImpl() {
        List<IOrderLineDetail> rejectedAcceptedOrderLines = getScopedValue(ValueKeys.PREVIOUS_ACCEPTED_ORDER_LINE_DETAILS);

        boolean hasRejectedAcceptedLines = (rejectedAcceptedOrderLines != null) && !rejectedAcceptedOrderLines.isEmpty();

        // Short-circuit evaluation means the ledger lookups happen only when auto-pick is off and
        // scanning is on.
        return hasRejectedAcceptedLines && (_sysConfig.autoPickInventoryUponOrderAccept()
                || (_sysConfig.isOrderPickListScanningEnabled() && anyItemsInOrderPending(rejectedAcceptedOrderLines)));
    }
}
