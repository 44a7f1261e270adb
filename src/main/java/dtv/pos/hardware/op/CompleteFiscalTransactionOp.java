/*
 * Sends the current transaction to the fiscal printer and stores the printer's reply on that
 * transaction. If an error occurs afterwards, it voids the open fiscal receipt and resets the
 * printer before handing over to the base error handling. Every device call follows the same
 * pattern: a new FiscalPrinterRequest is created, the device fills it, and manageFiscalRequest
 * sends it.
 */
package dtv.pos.hardware.op;

import dtv.hardware.fiscal.IDtvFiscalDevice;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.i18n.OutputContextType;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IPosTransaction;

import java.util.Map;

import jpos.JposException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Manages fiscal printing of transaction.
 */
public class CompleteFiscalTransactionOp extends AbstractFiscalOp {
    private static final Logger logger_ = LogManager.getLogger();

    /**
     * Steps run in a fixed order: the request must be built before it is sent, and saving needs
     * the response map returned by the send. A JposException from any step is not caught here and
     * leaves this method.
     */
    @Override
    protected void doFiscalWork() throws JposException {

        IPosTransaction trans = this._transactionScope.getTransaction();
        IDtvFiscalDevice fiscalDevice = this.getFiscalPrinter();

        FiscalPrinterRequest request = new FiscalPrinterRequest();

        fiscalDevice.buildFiscalRequestForTransaction(trans,request);
        Map<String, String> responseMap = fiscalDevice.manageFiscalRequest(request);

        fiscalDevice.saveFiscalInformation(trans, responseMap);
    }

    /**
     * The void and the reset sit in separate try blocks, so a failed void still lets the reset
     * run. Failures are only logged, and the base class response is returned in every case.
     */
    @Override
    protected IOpResponse handleAfterError(IXstEvent argEvent){

        IDtvFiscalDevice fiscalDevice = this.getFiscalPrinter();

        // Void the current fiscal receipt
        try{

            FiscalPrinterRequest request = new FiscalPrinterRequest();

            fiscalDevice.buildVoidReceipt(
                    _formattables.getSimpleFormattable("_fiscalPrinterVoidReceiptText")
                                 .toString(OutputContextType.RECEIPT), request);
            fiscalDevice.manageFiscalRequest(request);
        }catch(JposException ex){
            logger_.error("CAUGHT EXCEPTION", ex); //$NON-NLS-1$
        }

        // Reset the printer
        try{

            // A new request is built so the reset does not carry over any content from the void
            // request.
            FiscalPrinterRequest request = new FiscalPrinterRequest();
            fiscalDevice.buildResetPrinter(request);
            fiscalDevice.manageFiscalRequest(request);
        }catch(JposException ex){
            logger_.error("CAUGHT EXCEPTION", ex); //$NON-NLS-1$
        }

        return(super.handleAfterError(argEvent));
    }
}
