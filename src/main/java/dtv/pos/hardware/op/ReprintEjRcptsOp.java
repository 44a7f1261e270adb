/*
 * Reprints a selected transaction's electronic journal content, but only when a customer-copy
 * document is present. isOperationApplicable looks for a document id listed in customerCopyIds_
 * among the current receipts, then among the selected reports, and only then defers to the
 * inherited check. setParameter can replace that id list. doWork has the electronic journal build
 * a fiscal printer request from the selected transaction and then process that same request.
 */
package dtv.pos.hardware.op;

import dtv.hardware.electronicjournal.IDtvElectronicJournal;
import dtv.hardware.fiscal.request.FiscalPrinterRequest;
import dtv.hardware.posprinting.RcptStack;
import dtv.hardware.rcptbuilding.IRcpt;
import dtv.pos.common.ValueKeys;
import dtv.xst.dao.trn.IPosTransaction;
import dtv.xst.dao.trn.ITransactionReportData;

import java.util.Arrays;
import java.util.List;

import jpos.JposException;

/**
 * Prints a transactions's electronic journal receipts.
 */
public class ReprintEjRcptsOp extends AbstractEjOp {

    /**
     * Comma-separated ids compared exactly; the split does not trim, so any spaces around a comma
     * become part of an id.
     */
    protected String customerCopyIds_ = "CUSTOMER_FOR_FISCAL,CUSTOMER_LUXURY_FISCAL";
    
    @Override
    public boolean isOperationApplicable() {
        RcptStack receiptStack = (RcptStack) getScopedValue(ValueKeys.CURRENT_RECEIPTS_STACK);
        @SuppressWarnings("unchecked")
        List<ITransactionReportData> reportsSelected = (List<ITransactionReportData>) getScopedValue(ValueKeys.SELECTED_REPORTS);
        boolean found = false;
        
        // Only applicable when one of the customer copy documents is among the current receipts or selected reports
        List<String> documentIdsToSkipForFiscalReceipt = Arrays.asList(customerCopyIds_.split(","));
        // A missing receipt stack just skips this pass, and the first matching receipt ends the
        // scan.
        if(receiptStack != null) {
            IRcpt[] curReceipts = receiptStack.getRcpts();
            for (IRcpt rcpt : curReceipts) {
                if(documentIdsToSkipForFiscalReceipt.contains(rcpt.getDocumentId())) {
                    found = true;
                    break;
                }
            }
        }

        // Reports are searched only when no receipt matched. For example, a stack with no customer
        // copy but a selected report with id CUSTOMER_LUXURY_FISCAL still sets found.
        if(reportsSelected != null && !found) {
            for (ITransactionReportData report : reportsSelected) {
                if(documentIdsToSkipForFiscalReceipt.contains(report.getReportId())) {
                    found = true;
                    break;
                }
            }
        }
        
        // Without a customer copy, the inherited applicability check is never consulted.
        if(!found) {
            return false;
        }
        
        return super.isOperationApplicable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched case-insensitively, and every other name is passed to the
        // parent.
        if ("CustomerCopyIds".equalsIgnoreCase(argName)) {
            customerCopyIds_ = argValue;
        }
        else {
            super.setParameter(argName, argValue);
        }
    }

    @Override
    protected void doWork() throws JposException {
        IPosTransaction trans = (IPosTransaction) getScopedValue(ValueKeys.SELECTED_TRANSACTION);
        IDtvElectronicJournal ej = getElectronicJournal();
        
        FiscalPrinterRequest request = new FiscalPrinterRequest();
        // The journal fills the empty request from the transaction first, and only then is the
        // same request handed back for processing.
        ej.buildPrintContent(trans, request);
        ej.manageFiscalRequest(request);
    }
}
