/*
 * Prints the PDF result of one report fill when that fill succeeds, then closes the document,
 * while canceled and failed fills are only logged. The printer is the one given at construction.
 * Without one, and when the fill is a ReportFill, it is the first service that matches the fill's
 * printer attributes. The print request attributes also come from a ReportFill, and other fills
 * get none.
 */
package dtv.pos.framework.reporting.fill;

import dtv.pos.framework.reporting.ReportUtils;
import dtv.pos.iframework.reporting.IReportFill;
import dtv.pos.iframework.reporting.IReportFillListener;

import javax.print.PrintService;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Prints a report once its fill finishes (on the fill's thread), then closes the document.
 */
public class BackgroundPrintFillListener implements IReportFillListener {

    private static final Logger logger_ = LogManager.getLogger(BackgroundPrintFillListener.class);

    private final IReportFill _fill;
    private final PrintService _printService;

    /**
     * @param argFill the fill watched
     * @param argPrintService the printer, or null for the report's printer (or the default one)
     */
    public BackgroundPrintFillListener(IReportFill argFill, PrintService argPrintService) {
        _fill = argFill;
        _printService = argPrintService;
    }

    @Override
    public void fillCanceled(IReportFill argReport) {
        logger_.info("report [{}] canceled, nothing printed", argReport.getDescription());
    }

    @Override
    public void fillFailed(IReportFill argReport) {
        logger_.warn("report [{}] failed, nothing printed", argReport.getDescription(), argReport.getFailure());
    }

    @Override
    public void fillFinished(IReportFill argReport) {
        // A listener added to several fills acts only for the fill it was built for. A result that
        // is not a PDDocument is neither printed nor closed.
        if (argReport != _fill || !(argReport.getResults() instanceof PDDocument)) {
            return;
        }
        PDDocument print = (PDDocument) argReport.getResults();
        try {
            PrintService service = _printService;
            if (service == null && argReport instanceof ReportFill) {
                PrintService[] services = ReportUtils.getPrinterServiceList(((ReportFill) argReport).getPrinterAttributes());
                // Takes the first matching service. When none match, the service passed on stays
                // null.
                service = (services.length > 0) ? services[0] : null;
            }
            ReportUtils.printPages(print, false, service,
                    (argReport instanceof ReportFill) ? ((ReportFill) argReport).getRequestAttributes() : null, 1);
        }
        catch (Exception ex) {
            logger_.error("cannot print report [{}]", argReport.getDescription(), ex);
        }
        finally {
            // Closing in finally releases the document whether printing returned or threw. The
            // fill's results then hold a closed document.
            try {
                print.close();
            }
            catch (java.io.IOException ex) {
                logger_.warn("cannot close report document", ex);
            }
        }
    }
}
