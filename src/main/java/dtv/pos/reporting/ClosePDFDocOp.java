/*
 * Closes the PDF document held in the scoped report info after a report is done. The applicability
 * check stores the scoped ReportInfo in a field, and the exec step reads that field with no null
 * check, so it relies on isOperationApplicable having returned true first.
 */
package dtv.pos.reporting;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * The Class ClosePDFDocOp closes the report pdf document.
 *
 */

public class ClosePDFDocOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(ClosePDFDocOp.class);

    /**
     * Stays null until isOperationApplicable runs.
     */
    ReportInfo _reportInfo = null;

    /**
     * Overridden method to close the pdf document. I/O errors while closing are logged.
     */

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        PDDocument print = _reportInfo.getPrint();
        // With no document there is nothing to close, and the op still completes.
        if (print != null) {
            try {
                print.close();
            } catch (IOException ex) {
                logger_.error("CAUGHT EXCEPTION", ex);
            }
        }
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        // A missing REPORT_INFO makes the op not applicable, which keeps handleOpExec from reading
        // a null field.
        _reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        if (_reportInfo == null) {
            return false;
        }
        return true;
    }

}
