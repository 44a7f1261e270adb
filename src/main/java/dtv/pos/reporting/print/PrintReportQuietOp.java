/*
 * Prints the report document held in the scoped ReportInfo without showing a dialog, sending it to
 * the first printer that matches the report's printer attributes. Printing failures and empty
 * reports are only logged, and the operation returns a complete response in each of these cases,
 * so the flow never stops here. The number of copies comes from the "copies" parameter and starts
 * at 1.
 */
package dtv.pos.reporting.print;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.ReportUtils;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.config.ConfigUtils;

import java.io.IOException;

import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Operation to send the report to the printer without showing the dialog.
 */
public class PrintReportQuietOp extends Operation {
    private static final Logger logger_ = LogManager.getLogger(PrintReportQuietOp.class);

    private int copies_ = 1;

    public IOpResponse handleOpExec(IXstEvent argEvent) {
        PDDocument print = null;
        ReportInfo reportInfo;
        reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);

        if (reportInfo != null) {
            print = reportInfo.getPrint();
            // A missing or zero-page document is logged and skipped, but a non-null empty document
            // still reaches the close step below.
            if (print == null || print.getNumberOfPages() == 0) {
                //log warning
                logger_.warn("nothing to print for " + reportInfo.getSavedReportName());
            } else {
                try {
                    // Any print service already set on the report info is ignored here. With no
                    // attributes or no matching printer, null is passed on to printPages.
                    PrintService printService = null;
                    AttributeSet printerAttribs = reportInfo.getPrinterAttributes();
                    PrintRequestAttributeSet printRequestAttribs = reportInfo.getPrinterRequestAttributes();

                    if (printerAttribs != null) {
                        PrintService[] services = ReportUtils.getPrinterServiceList(printerAttribs);
                        if (services.length > 0) {
                            printService = services[0];
                        }
                    }

                    // The false argument suppresses the print dialog. The call runs on this thread
                    // with no timeout.
                    ReportUtils.printPages(print, false, printService, printRequestAttribs, getCopies());
                } catch (Exception ex) {
                    logger_.error("CAUGHT EXCEPTION with " + reportInfo.getSavedReportName(), ex);
                }
            }
            // The document is closed after every attempt, whether printing succeeded or failed,
            // with no viewer-form check.
            if (print != null) {
                try {
                    print.close();
                } catch (IOException ex) {
                    logger_.error("CAUGHT EXCEPTION", ex);
                }
            }
        } else {
            logger_.warn("nothing to print");
        }

        return HELPER.completeResponse();
    }

    @Override
    public void setParameter(String argName, String argValue) {
        if ("copies".equalsIgnoreCase(argName)) {
            // The 1 is passed as the fallback value for the conversion.
            setCopies(ConfigUtils.toInt(argValue, 1));
        } else {
            super.setParameter(argName, argValue);
        }
    }

    protected int getCopies() {
        return copies_;
    }

    /**
     * No range check is made, so zero or negative counts pass straight to printPages.
     */
    protected void setCopies(int argCopies) {
        copies_ = argCopies;
    }
}
