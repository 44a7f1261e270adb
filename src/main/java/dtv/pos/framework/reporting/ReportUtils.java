package dtv.pos.framework.reporting;

import java.awt.GraphicsEnvironment;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.printing.PDFPageable;

/**
 * Printing of report documents.
 */
public final class ReportUtils {

    private static final Logger logger_ = LogManager.getLogger(ReportUtils.class);

    private ReportUtils() {
    }

    /**
     * @param argAttributes the attributes a printer must have, or null for any
     * @return the printers having them (none when no printer is installed)
     */
    public static PrintService[] getPrinterServiceList(AttributeSet argAttributes) {
        PrintService[] services = PrintServiceLookup.lookupPrintServices(null, argAttributes);
        return (services == null) ? new PrintService[0] : services;
    }

    /**
     * Prints a document.
     * @param argDocument the document
     * @param argShowDialog true to let the user choose the printer and options first
     * @param argService the printer, or null for the default printer
     * @param argAttributes the print request attributes (page ranges, media...), or null
     * @param argCopies the number of copies
     * @return true if the document was sent to a printer; false if the user canceled or there is no
     *         printer
     * @throws PrinterException if printing fails
     */
    public static boolean printPages(PDDocument argDocument, boolean argShowDialog, PrintService argService,
            PrintRequestAttributeSet argAttributes, int argCopies) throws PrinterException {
        PrinterJob job = PrinterJob.getPrinterJob();
        if (argService != null) {
            job.setPrintService(argService);
        }
        job.setPageable(new PDFPageable(argDocument));
        String title = argDocument.getDocumentInformation().getTitle();
        if (title != null) {
            job.setJobName(title);
        }
        PrintRequestAttributeSet attributes =
                (argAttributes == null) ? new HashPrintRequestAttributeSet() : new HashPrintRequestAttributeSet(argAttributes);
        if (argCopies > 1) {
            attributes.add(new Copies(argCopies));
        }
        if (argShowDialog && !GraphicsEnvironment.isHeadless() && !job.printDialog(attributes)) {
            return false;
        }
        if (job.getPrintService() == null) {
            logger_.warn("no printer to print [{}] on", title);
            return false;
        }
        job.print(attributes);
        return true;
    }
}
