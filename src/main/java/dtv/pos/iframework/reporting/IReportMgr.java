package dtv.pos.iframework.reporting;

import dtv.i18n.IFormattable;
import dtv.pos.framework.reporting.DtvReportLoadException;
import dtv.pos.framework.reporting.LabelUsage;
import dtv.pos.framework.reporting.ReportException;
import dtv.pos.framework.reporting.config.ReportingConfigException;
import dtv.pos.framework.reporting.type.ReportOutputFormat;
import dtv.xst.dao.com.IReportLookup;
import dtv.xst.dao.trn.ITransactionReportData;
import dtv.xst.dao.trn.PosTransactionId;

import com.micros.xstore.config.report.DataTemplate;
import com.micros.xstore.config.report.ReportDefinition;

import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * Reads the report configuration, makes and runs report fills, and keeps saved reports.
 */
public interface IReportMgr {

    /**
     * @param argName the name of a report
     * @return its definition, or null
     */
    ReportDefinition getReportDefinition(String argName);

    /**
     * @param argUsage a label usage
     * @return the label layouts (report definitions) of the usage
     */
    Object[] getLabelLayouts(LabelUsage argUsage);

    /**
     * @param argDefinition a report definition
     * @return its data template
     * @throws ReportException if the definition names no template
     */
    DataTemplate unmarshalDataTemplate(ReportDefinition argDefinition) throws ReportException;

    /**
     * @param argName the name of printer attributes in the configuration
     * @return the attributes choosing the printer, or null
     */
    AttributeSet getPrinterServiceAttributes(String argName);

    /**
     * @param argName the name of print request attributes in the configuration
     * @return the attributes of the print request (copies, media...), or null
     */
    PrintRequestAttributeSet getPrintRequestAttributes(String argName);

    /**
     * Makes a fill from a report URL "report://NAME?param=value&amp;...".
     * @param argUrl the URL
     * @return the fill, not started
     */
    IReportFill makeReportFill(URL argUrl);

    /**
     * @param argDefinition the report
     * @param argParameters the parameters
     * @param argFormat the output format
     * @param argPrinterAttributes the printer attributes, or null
     * @param argRequestAttributes the print request attributes, or null
     * @param argDataSource the rows of the report (a collection), or null to run the template's query
     * @param argHelper the report helper
     * @return the fill, not started
     */
    IReportFill makeReportFill(ReportDefinition argDefinition, Map<String, Object> argParameters,
            ReportOutputFormat argFormat, AttributeSet argPrinterAttributes,
            PrintRequestAttributeSet argRequestAttributes, Object argDataSource, IReportHelper argHelper);

    /** @param argFill a fill to start */
    void fillReport(IReportFill argFill);

    /** @param argFill a fill to cancel, may be null */
    void cancelReport(IReportFill argFill);

    /**
     * @param argUrl where a PDF document is
     * @return the document
     * @throws DtvReportLoadException if it cannot be read
     */
    PDDocument loadPrint(URL argUrl) throws DtvReportLoadException;

    /**
     * Runs the reports of a report group in the background.
     * @param argGroupName the group
     * @throws ReportingConfigException if there is no such group
     */
    void runBackgroupReportGroup(String argGroupName) throws ReportingConfigException;

    /**
     * @param argLookup a saved report
     * @return the arguments naming it in prompts (its description, its owner)
     */
    IFormattable[] getPromptInformation(IReportLookup argLookup);

    /** @param argLookup a saved report to delete */
    void deleteSaved(IReportLookup argLookup);

    /**
     * @param argStoreId the store whose reports are listed
     * @param argUserId the user whose reports are listed
     * @return the saved reports of the store and of the user
     */
    IReportLookup[] getSavedReports(String argStoreId, String argUserId);

    /**
     * @param argTransactionId a transaction
     * @param argReportId a report id, or null for all
     * @return the report data saved with the transaction
     */
    ITransactionReportData[] getReports(PosTransactionId argTransactionId, String argReportId);

    /**
     * @param argName the name to save under
     * @param argPrint the document
     * @param argStoreId the store owning it
     * @throws IOException if it cannot be written
     */
    void saveStoreReport(String argName, PDDocument argPrint, String argStoreId) throws IOException;

    /**
     * @param argName the name to save under
     * @param argPrint the document
     * @param argUserId the user owning it
     * @throws IOException if it cannot be written
     */
    void saveUserReport(String argName, PDDocument argPrint, String argUserId) throws IOException;

    /**
     * @param argName the name to save under
     * @param argCriteria the report URL with its parameters
     * @param argStoreId the store owning it
     * @throws IOException if it cannot be saved
     */
    void saveStoreReportCriteria(String argName, URL argCriteria, String argStoreId) throws IOException;

    /**
     * @param argName the name to save under
     * @param argCriteria the report URL with its parameters
     * @param argUserId the user owning it
     * @throws IOException if it cannot be saved
     */
    void saveUserReportCriteria(String argName, URL argCriteria, String argUserId) throws IOException;
}
