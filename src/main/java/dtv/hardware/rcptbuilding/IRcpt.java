package dtv.hardware.rcptbuilding;

import dtv.docbuilding.IDocElement;
import dtv.docbuilding.IPrinterTargetInfo;
import dtv.util.xmlexport.XmlExportWriter;

import java.io.IOException;
import java.util.Locale;

/**
 * A built receipt (or other printed document): its elements, how many copies, and which printer.
 */
public interface IRcpt {

    /** @return the document id, e.g. RECEIPT */
    String getDocumentId();

    /** @param argDocumentId the document id */
    void setDocumentId(String argDocumentId);

    /** @return how many copies print */
    int getPrintCount();

    /** @param argCount how many copies print */
    void setPrintCount(int argCount);

    /** @return the printer the receipt goes to */
    IPrinterTargetInfo getPrinterTargetInfo();

    /** @param argInfo the printer the receipt goes to */
    void setPrinterTargetInfo(IPrinterTargetInfo argInfo);

    /** @return the elements, in order */
    IDocElement[] getElements();

    /** @param argElement an element to append */
    void appendElement(IDocElement argElement);

    /** @return true when this receipt is ordered before the others */
    boolean getPriority();

    /** @return true when this receipt is a customer receipt that may go by email instead of paper */
    boolean isEmailable();

    /** @return the locale of the receipt; may be null */
    Locale getLocale();

    /** @param argLocale the locale of the receipt */
    void setLocale(Locale argLocale);

    /**
     * Writes the receipt in its XML form.
     *
     * @param argWriter where to write
     * @throws IOException when writing fails
     */
    void writeXml(XmlExportWriter argWriter) throws IOException;
}
