/*
 * Reprints a transaction's fiscal receipt on the fiscal printer tied to the device that recorded
 * it. isOperationApplicable requires a selected transaction with both a fiscal number and a device
 * id. When no default fiscal printer is scoped, handleOpExec looks one up by the transaction's
 * retail location and device id and stores it as both the default and the reprint printer. If none
 * matches, it shows a prompt and enters a state in which the next execution just completes.
 * doFiscalWork builds a reprint request from the transaction and sends it through the chosen
 * device.
 */
package dtv.pos.hardware.op;

import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.OpState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IOpState;
import dtv.util.StringUtils;
import dtv.xst.dao.trn.IPosTransaction;

import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Prints fiscal receipt content for the transaction scoped to ValueKeys.SELECTED_TRANSACTION.
 */
public class ReprintFiscalTransactionOp
    extends AbstractFiscalOp {
    
    private static final Logger LOG = LogManager.getLogger(ReprintFiscalTransactionOp.class);
    private final IOpState NO_FISCAL_PRINTER_FOR_REPRINT = new OpState("NO_FISCAL_PRINTER_FOR_REPRINT");
    private final String FP_NO_FISCAL_PRINTER_FOR_REPRINT = "COUNTRYPACK.FP_NO_FISCAL_PRINTER_FOR_REPRINT";
    
    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
    	
    	// Re-entry after the no-printer prompt ends the operation instead of retrying the lookup.
    	if (NO_FISCAL_PRINTER_FOR_REPRINT.equals(getOpState())) {
    		return HELPER.completeResponse();
    	}
    	
    	// No default fiscal printer yet: pick the one matching the transaction's device
    	if (getScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER) == null) {
            // An already scoped default printer is used as is; the transaction's device is matched
            // only when that value is absent.
            IPosTransaction trans = (IPosTransaction)getScopedValue(ValueKeys.SELECTED_TRANSACTION);
            if (!selectFiscalPrinterByTransaction(trans)) {
            	LOG.error("Unable to find a matching fiscal printer for transaction: "
            	          + trans.getObjectIdAsString());
            	return handleNoFiscalPrinterForReprint();
            }
        }
        
        // A printer is now in scope, so the inherited flow can go on to the fiscal work.
        return super.handleOpExec(argEvent);
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean isOperationApplicable() {
        IPosTransaction trans = (IPosTransaction)getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        // The device id is required because printer selection in handleOpExec depends on it.
        if(trans == null || StringUtils.isEmpty(trans.getFiscalNumber()) || StringUtils.isEmpty(trans.getDeviceId())) {
            return false;
        }
        return super.isOperationApplicable();
    }
    
    /** {@inheritDoc} */
    @Override
    protected void doFiscalWork()
        throws JposException {
        
        IPosTransaction trans = (IPosTransaction)getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        IDtvFiscalDevice fiscalDevice = getFiscalPrinter();
        FiscalPrinterRequest request = new FiscalPrinterRequest();
        
        // The device fills the empty request, then processes it, and a JposException from either
        // call propagates.
        fiscalDevice.buildFiscalRequestForReprintTransaction(trans, request);
        fiscalDevice.manageFiscalRequest(request);
    }
    
    protected IOpResponse handleNoFiscalPrinterForReprint() {
        // The state is set before the prompt is returned, so the next handleOpExec call completes
        // at once.
        setOpState(NO_FISCAL_PRINTER_FOR_REPRINT);
        return HELPER.getPromptResponse(FP_NO_FISCAL_PRINTER_FOR_REPRINT, new IFormattable[0]);
    }
    
    protected boolean selectFiscalPrinterByTransaction(IPosTransaction argTrans) {
        // Looks up by store and device id; a null result leaves scope untouched and returns false.
        IDtvFiscalDevice device = _fiscalPrinterHelper.getFiscalPrinterByDeviceId(argTrans.getRetailLocationId(),
            argTrans.getDeviceId());

        if (device != null) {
            setScopedValue(ValueKeys.DEFAULT_FISCAL_PRINTER, device);
            setScopedValue(ValueKeys.REPRINT_FISCAL_PRINTER, device);
        }
        
        return device != null;
    }
    
}
