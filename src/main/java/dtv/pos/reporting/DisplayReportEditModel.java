package dtv.pos.reporting;

import dtv.i18n.FormatterFactory;
import dtv.i18n.FormatterType;
import dtv.i18n.IFormattable;
import dtv.i18n.IFormatter;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.form.BasicEditModel;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.util.DtvDate;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * This edit model prepares the data needed by the form for displaying the report
 * 
 * 
 */
public class DisplayReportEditModel extends BasicEditModel {
    private static final String PRINT_FIELD_NAME = "print";
    private static final String REPORT_NAME = "reportName";
    private static final String REPORT_RUNDATE = "reportRunDate";

    private final ReportInfo _reportInfo;

    /**
     * Creates a new DisplayReportEditModel.
     * 
     * @param argReportInfo - {@link ReportInfo} to get data from
     */
    public DisplayReportEditModel(ReportInfo argReportInfo) {
        // Name and description are translation keys resolved through FF.
        super(FF.getTranslatable("_viewReporEditModelName"),
              FF.getTranslatable("_viewReporEditModelDescription"));
        _reportInfo = argReportInfo;
        // The field keys "print", "reportName" and "reportRunDate" line up with getPrint,
        // getReportName and getReportRunDate below.
        addField(PRINT_FIELD_NAME, PDDocument.class, 10);
        addField(REPORT_NAME, IFormattable.class, 10);
        addField(REPORT_RUNDATE, String.class, 10);
        initializeFieldState();
    }

    /**
     * Returns the print data
     * 
     * @return the field value
     */
    public PDDocument getPrint() {
        // Reads through to the ReportInfo on each call, so a document set on it later is seen.
        // Null when no document is held.
        return _reportInfo.getPrint();
    }

    /**
     * Method to return title of the report
     * 
     * @return the field value
     */

    public IFormattable getReportName() {
        return _reportInfo.getReportTitle();
    }

    /**
     * Method to return the report Run date
     * 
     * @return the field value
     */

    public String getReportRunDate() {
        // The run date is the current time at each call, not a time stored with the report. It is
        // formatted as a short date-time for view output.
        IFormatter formatter = FormatterFactory.getInstance().getFormatter(FormatterType.DATE_TIME_SHORT);

        return formatter.format(new DtvDate(), OutputContextType.VIEW);
    }

}
