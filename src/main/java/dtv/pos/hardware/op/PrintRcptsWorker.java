/*
 * A deprecated worker that prints the scoped receipt stack without any printer prompt, using the
 * same applicability rules as PrintRcptsOp.
 */
package dtv.pos.hardware.op;

import dtv.data2.ITrainingModeHelper;
import dtv.hardware.IHardwareMgr;
import dtv.hardware.posprinting.RcptStack;
import dtv.pos.common.SysConfigAccessor;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.worker.AbstractWorker;

import javax.inject.Inject;

/**
 * <P>
 * The worker for printing receipts.
 * 
 * @deprecated use {@link PrintRcptsOp}
 * 
 */
@Deprecated
public class PrintRcptsWorker
    extends AbstractWorker {

    @Inject
    private ITrainingModeHelper _trainingModeHelper;
    @Inject
    private IHardwareMgr _hardwareMgr;
    @Inject
    private SysConfigAccessor _sysConfig;

    /**
     * Creates an instance of PrintRcptsWorker
     */
    public PrintRcptsWorker() {
        // Empty
    }

    @Override
    public boolean isApplicable() {
        boolean applicable = true;

        // In training mode the worker applies only if receipt printing is not restricted; after
        // that the stack must be non-null and non-empty.
        if (_trainingModeHelper.isTrainingMode()) {
            applicable = !_sysConfig.isRestrictReceiptPrinting();
        }

        if (applicable) {
            RcptStack rcpts = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
            applicable = ((rcpts != null) && !rcpts.isEmpty());
        }

        return applicable;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void performWorkImpl()
        throws Exception {

        // Prints straight to the stack's current targets and does no printer selection. It relies
        // on isApplicable having rejected a null stack.
        _hardwareMgr.print((RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK), null, false);

    }
}
