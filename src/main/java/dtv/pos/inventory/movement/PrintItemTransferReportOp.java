package dtv.pos.inventory.movement;

import dtv.pos.common.SysConfigAccessor;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import javax.inject.Inject;

import oracle.retail.xstore.inv.impl.InventoryMovementConstants;

/**
 * This operation is used to print the Item Transfer Report
 *
 * 
 */

public class PrintItemTransferReportOp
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
        // Stacks the same print chain as PrintMovementPendingReconciliationReportOp. Only the
        // configuration flag that enables the two operations differs.
        return HELPER.getCompleteStackChainResponse(InventoryMovementConstants.PRINT_ITEM_MOVEMENT_REPORT, argEvent);
    }

    /**
     * Skipped entirely unless the item transfer report is turned on in configuration.
     */
    @Override
    public boolean isOperationApplicable() {
        return _sysConfig.printItemTransferReport();
    }
}
