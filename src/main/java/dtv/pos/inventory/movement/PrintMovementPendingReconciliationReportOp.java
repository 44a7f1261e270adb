package dtv.pos.inventory.movement;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryMovementConstants;

/**
 * This operation is used to print the Item Movement Reconciliation Report
 *
 *
 */

public class PrintMovementPendingReconciliationReportOp
    extends Operation {

    /**
     * SysConfigAccessor.
     */
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Completes and stacks the item movement report print chain.
     *
     * @return IOpResponse
     */
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Uses the same chain key as PrintItemTransferReportOp, so both operations print through
        // one chain. Only their enabling configuration differs.
        return HELPER.getCompleteStackChainResponse(InventoryMovementConstants.PRINT_ITEM_MOVEMENT_REPORT, argEvent);
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.Operation#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        // Skipped unless the reconciliation report is turned on in configuration.
        return _sysConfig.printMovementPendingReconciliationReport();
    }
}
