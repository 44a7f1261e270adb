package dtv.pos.hardware.op;

import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.util.config.ConfigUtils;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Releases Exclusive Workstation use on a fiscal printer
 * and clears the related scoped values.
 *
 */
@SuppressWarnings("nls")
public class ReleaseFiscalExclusiveWorkstationUseOp extends Operation implements IReversibleOp {
    /**
     * Errors from the printer are only logged, never passed up, so the flow goes on.
     */
    private static final Logger logger_ = LogManager.getLogger(ReleaseFiscalExclusiveWorkstationUseOp.class);
    // defaults to releasing on execution; with the 'ReleaseOnReverse' parameter set to true,
    // the release happens on reversal instead
    protected boolean releaseOnReverse_ = false;

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Runs only when releaseOnReverse_ is false; see isOperationApplicable.
        releaseFiscalPrinterExclusiveUse();
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // Runs only when releaseOnReverse_ is true; see isApplicableToReverse.
        releaseFiscalPrinterExclusiveUse();
        return HELPER.completeResponse();
    }

    /**
     * Returns <CODE>true</CODE> only if property 'ReleaseOnReverse' is true
     * {@inheritDoc}
     */
    @Override
    public boolean isApplicableToReverse() {
        // Exactly one of exec and reverse applies, based on the flag; neither applies when no
        // fiscal printer is in scope.
        if (releaseOnReverse_ && getFiscalPrinter() != null) {
            return super.isApplicableToReverse();
        }
        return false;
    }

    /**
     * Returns <CODE>true</CODE> only if property 'ReleaseOnReverse' is false
     * {@inheritDoc}
     */
    @Override
    public boolean isOperationApplicable() {
        if (!releaseOnReverse_ && getFiscalPrinter() != null) {
            return super.isOperationApplicable();
        }
        return false;
    }

    /**
     * Set parameter ReleaseOnReverse.
     *
     */
    @Override
    public void setParameter(String argName, String argValue) {
        if ("ReleaseOnReverse".equalsIgnoreCase(argName)) {
            // Case is ignored for the parameter name; any other name goes to the superclass.
            releaseOnReverse_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Fetch the fiscal printer from scope
     * @return the equipment
     */
    protected IDtvFiscalDevice getFiscalPrinter(){
        IDtvFiscalDevice retval = getScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER);

        return retval;
    }

    /**
     * Releases exclusive workstation use on a fiscal printer.
     *
     */
    protected void releaseFiscalPrinterExclusiveUse() {
        // Throwable is caught so that the scoped values below are cleared even when the release
        // fails.
        try {
            // Build Request to release Exclusive Use
            FiscalPrinterRequest request = new FiscalPrinterRequest();
            // The release request asks for no lock.
            request.setAcquireLock(false);
            IDtvFiscalDevice fiscalDevice = getFiscalPrinter();

            // Releases the exclusive use held by this workstation's ID.
            fiscalDevice.buildReleaseExclusiveWorkstationUse(_stationState.getWorkstationId(), request);
            fiscalDevice.manageFiscalRequest(request);

        } catch (Throwable t) {
            // just log
            logger_.error("Caught exception:", t);
        }
        // Clear the scoped values after the fiscal printer request
        clearScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER);
        // Also clears the status change stored by PromptFiscalPrinterStatusOp, so a later flow
        // does not see the old selection.
        clearScopedValue(ValueKeys.CURRENT_FISCAL_PRINTER_STATUS_CHANGE);
    }

}
