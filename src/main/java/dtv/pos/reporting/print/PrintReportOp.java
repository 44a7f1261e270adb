package dtv.pos.reporting.print;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.ReportUtils;
import dtv.pos.iframework.IBusyState;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.OpStatus;
import dtv.util.config.ConfigUtils;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Operation to send the report to the printer.
 *
 */
public class PrintReportOp extends Operation {

    private static final Logger logger_ = LogManager.getLogger(PrintReportOp.class);

    @Inject private IBusyState _busyState;

    private int copies_ = 1;
    private int timeoutSec_ = 60;
    private boolean continueOnError_ = false;
    private boolean skipCloseDocument_ = false;

    /**
     * Returns true if the report is to be run.
     */
    @Override
    public boolean isOperationApplicable() {
        // Requires a ReportInfo stored under REPORT_INFO in scope; its run-report flag alone
        // decides applicability.
        return ((ReportInfo) getScopedValue(ValueKeys.REPORT_INFO)).getRunReport();
    }

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        PDDocument print = null;
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        print = reportInfo.getPrint();

        // A missing document and a document with no pages are both reported as an error and are
        // never sent to the printer. closeDocument ignores null, so it can be called here
        // unconditionally.
        if (print == null || print.getNumberOfPages() == 0) {
            //log warning
            logger_.warn("nothing to print");

            IOpResponse response = HELPER.getErrorResponse(_formattables.getTranslatable("_nothingToPrint"));
            // With continueOnError set, the same error message is returned with COMPLETE_HALT
            // status instead of the plain error response.
            if (continueOnError_) {
                response = response.derive(OpStatus.COMPLETE_HALT);
            }
            closeDocument(print);
            return response;
        }

        try {
            boolean showDialog = reportInfo.getShowPrintDialog();

            // The busy state is started only when no print dialog will be shown, so an interactive
            // dialog is not covered by it.
            if (!showDialog) {
                _busyState.start(null);
            }

            PrintService printService = reportInfo.getPrintService();
            AttributeSet printerAttribs = reportInfo.getPrinterAttributes();
            PrintRequestAttributeSet printRequestAttribs = reportInfo.getPrinterRequestAttributes();

            // If we don't have a print service, but do have a printer list, use the first one from the list.
            if (printService == null && printerAttribs != null) {
                PrintService[] services = ReportUtils.getPrinterServiceList(printerAttribs);
                // An empty list leaves printService null, and null is passed on to print
                // unchanged.
                if (services.length > 0) {
                    printService = services[0];
                }
            }

            print(print, showDialog, printService, printRequestAttribs, copies_);
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);

            IOpResponse response =
                HELPER.getErrorResponse(_formattables.getTranslatable("_unableToPrint"));
            if (continueOnError_) {
                response = response.derive(OpStatus.COMPLETE_HALT);
            }
            closeDocument(print);
            return response;
        }
        // Every return path closes the document, whether printing finished or failed.
        closeDocument(print);
        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names are matched ignoring case. Any name not handled here is passed to the
        // superclass.
        if ("continueOnError".equalsIgnoreCase(argName)) {
            continueOnError_ = ConfigUtils.toBoolean(argValue);
        } else if ("copies".equalsIgnoreCase(argName)) {
            copies_ = ConfigUtils.toInt(argValue);
        } else if ("timeoutSec".equalsIgnoreCase(argName)) {
            timeoutSec_ = ConfigUtils.toInt(argValue);
        } else if ("skipCloseDocument".equalsIgnoreCase(argName)) {
            skipCloseDocument_ = ConfigUtils.toBoolean(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Closes a PDDocument unless closing is skipped or the report is shown in viewer form.
     *
     * @param argPrint the document to close
     */
    protected void closeDocument(PDDocument argPrint) {
        if (argPrint != null && !skipCloseDocument_) {
            ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
            //Check if document needs to be closed. It is not closed, if
            // report is run in viewer form.
            if (!Boolean.parseBoolean(reportInfo.getProperty("IS_REPORT_VIEW_FORM", ""))) {
                try {
                    argPrint.close();
                } catch (IOException ex) {
                    logger_.error("CAUGHT EXCEPTION", ex);
                }
            }
        }
    }

    /**
     * Computes the print timeout as the larger of timeoutSec and print.getNumberOfPages() *
     * getTimeoutPerPage(), multiplied by the number of copies.
     *
     * @param argPrint - a PDF print document containing a report
     * @param argCopies - number of copies to print
     * @return long timeoutSec - number of seconds to wait
     */
    protected long getTimeout(PDDocument argPrint, long argCopies) {
        // For example, 12 pages at 10 seconds gives 120 seconds, which exceeds the default 60, so
        // 2 copies wait 240 seconds. A 3-page report gives 30 seconds, so 60 seconds per copy is
        // used instead.
        long perPageTimeout = argPrint.getNumberOfPages() * getTimeoutPerPage();
        return argCopies * Math.max(timeoutSec_, perPageTimeout);
    }

    /**
     * This is designed to be used as an additional timeout period in seconds per page. This
     * value is defaulted to 10 seconds per page.
     *
     * @return the number of seconds to add to the timeout per page
     */
    protected long getTimeoutPerPage() {
        // Subclasses can override this to change the allowance per page.
        return 10;
    }

    protected void print(PDDocument print, final boolean showDialog,
        PrintService argPrintService, PrintRequestAttributeSet argPrintRequestAttributeSet,
        int argCopies) throws Exception {

        final PDDocument finalPrint = print;
        final boolean finalShowDialog = showDialog;
        final PrintService finalPrintService = argPrintService;
        final PrintRequestAttributeSet finalPrintRequestAttributeSet =
            argPrintRequestAttributeSet;
        final int finalCopies = argCopies;

        // Printing runs on a separate thread so that the caller can bound the wait with a timeout.
        Callable<Boolean> worker = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (ReportUtils.printPages(finalPrint, finalShowDialog, finalPrintService,
                    finalPrintRequestAttributeSet, finalCopies)) {
                    return Boolean.TRUE;
                }
                return Boolean.FALSE;
            }
        };

        //Setting up an executor service to wait for the print thread.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        try {
            Future<Boolean> result = exec.submit(worker);
            // A false result from printPages is turned into an exception. A timeout makes get
            // throw instead. Both are logged and rethrown to the caller.
            if (!result.get(getTimeout(print, argCopies), TimeUnit.SECONDS)) {
                throw new Exception("Not Printed");
            }
        } catch (Exception ex) {
            logger_.error("CAUGHT EXCEPTION", ex);
            throw ex;
        } finally {
            // shutdownNow interrupts the worker if it is still printing after a timeout. It also
            // releases the executor created for this call.
            exec.shutdownNow();
        }
    }

}
