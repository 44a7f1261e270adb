package dtv.pos.framework.reporting;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;
import dtv.i18n.OutputContextType;
import dtv.pos.framework.reporting.config.ReportDefinitionHelper;
import dtv.pos.framework.reporting.type.ReportSaveType;
import dtv.pos.iframework.reporting.IReportFill;

import com.micros.xstore.config.report.ReportDefinition;

import java.util.HashMap;
import java.util.Map;

import javax.print.PrintService;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

import org.apache.pdfbox.pdmodel.PDDocument;

/**
 * What the report ops of a chain share about one report (kept in scope): its definition and
 * parameters, its fill and filled document, where and how it prints or is saved, and label sheet
 * positions.
 */
public class ReportInfo {

    private FormattableFactory _formattables = FormattableFactory.getInstance();
    private ReportDefinition _reportDefinition;
    private IFormattable _reportTitle;
    private Map<String, Object> _parameterMap = new HashMap<>();
    private final Map<String, String> _properties = new HashMap<>();
    private IReportFill _reportFill;
    private PDDocument _print;
    private Object _dataSource;
    private AttributeSet _printerAttributes;
    private PrintRequestAttributeSet _printerRequestAttributes;
    private PrintService _printService;
    private boolean _runReport = true;
    private boolean _showPrintDialog;
    private String _savedReportName;
    private ReportSaveType _saveType;
    private int _labelCount;
    private int _labelPosition;
    private int _labelsPerSheet;

    /** @param argFormattables the factory making the texts */
    public void setFormattableFactory(FormattableFactory argFormattables) {
        _formattables = argFormattables;
    }

    /** @return the definition, or null */
    public ReportDefinition getReportDefinition() {
        return _reportDefinition;
    }

    /** @param argDefinition the definition */
    public void setReportDefinition(ReportDefinition argDefinition) {
        _reportDefinition = argDefinition;
    }

    /** @return the title; the definition's title when none was set */
    public IFormattable getReportTitle() {
        if (_reportTitle == null && _reportDefinition != null) {
            return ReportDefinitionHelper.getFormattableTitle(_reportDefinition, _formattables);
        }
        return _reportTitle;
    }

    /** @param argTitle the title */
    public void setReportTitle(IFormattable argTitle) {
        _reportTitle = argTitle;
    }

    /** @return the message shown when prompting for the parameters, or null */
    public IFormattable getReportPromptMessage() {
        return (_reportDefinition == null) ? null
                : ReportDefinitionHelper.getFormattablePromptMessage(_reportDefinition, _formattables);
    }

    /** @return the parameters (changeable) */
    public Map<String, Object> getParameterMap() {
        return _parameterMap;
    }

    /** @param argMap the parameters */
    public void setParameterMap(Map<String, Object> argMap) {
        _parameterMap = (argMap == null) ? new HashMap<>() : argMap;
    }

    /**
     * @param argName a property name (case ignored)
     * @param argDefault the value when it is not set
     * @return the property set on this info, else the definition's, else the default
     */
    public String getProperty(String argName, String argDefault) {
        String key = argName.toLowerCase();
        if (_properties.containsKey(key)) {
            return _properties.get(key);
        }
        if (_reportDefinition != null) {
            for (Map.Entry<String, String> e : _reportDefinition.getProperties().entrySet()) {
                if (e.getKey().equalsIgnoreCase(argName)) {
                    return e.getValue();
                }
            }
        }
        return argDefault;
    }

    /**
     * @param argName a property name (case ignored)
     * @param argValue its value
     */
    public void setProperty(String argName, String argValue) {
        _properties.put(argName.toLowerCase(), argValue);
    }

    /** @return the fill, or null */
    public IReportFill getReportFill() {
        return _reportFill;
    }

    /** @param argFill the fill; its definition becomes this info's when it has none (a saved report's settings) */
    public void setReportFill(IReportFill argFill) {
        _reportFill = argFill;
        if (_reportDefinition == null && argFill != null) {
            _reportDefinition = argFill.getReportDefinition();
        }
    }

    /** @return the filled document, or null */
    public PDDocument getPrint() {
        return _print;
    }

    /** @param argPrint the filled document */
    public void setPrint(PDDocument argPrint) {
        _print = argPrint;
    }

    /** @return the rows handed to the fill, or null to run the report's query */
    public Object getDataSource() {
        return _dataSource;
    }

    /** @param argDataSource the rows handed to the fill (a collection or array) */
    public void setDataSource(Object argDataSource) {
        _dataSource = argDataSource;
    }

    /** @return the printer attributes, or null */
    public AttributeSet getPrinterAttributes() {
        return _printerAttributes;
    }

    /** @param argAttributes the printer attributes */
    public void setPrinterAttributes(AttributeSet argAttributes) {
        _printerAttributes = argAttributes;
    }

    /** @return the print request attributes, or null */
    public PrintRequestAttributeSet getPrinterRequestAttributes() {
        return _printerRequestAttributes;
    }

    /** @param argAttributes the print request attributes */
    public void setPrinterRequestAttributes(PrintRequestAttributeSet argAttributes) {
        _printerRequestAttributes = argAttributes;
    }

    /** @return the chosen printer, or null */
    public PrintService getPrintService() {
        return _printService;
    }

    /** @param argService the chosen printer */
    public void setPrintService(PrintService argService) {
        _printService = argService;
    }

    /** @return true if the report is to be filled (the default) */
    public boolean getRunReport() {
        return _runReport;
    }

    /** @param argRunReport true if the report is to be filled */
    public void setRunReport(boolean argRunReport) {
        _runReport = argRunReport;
    }

    /** @return true to show the print dialog before printing */
    public boolean getShowPrintDialog() {
        return _showPrintDialog;
    }

    /** @param argShow true to show the print dialog before printing */
    public void setShowPrintDialog(boolean argShow) {
        _showPrintDialog = argShow;
    }

    /** @return the name the report is saved under; its title while it is saved under no name (or null) */
    public String getSavedReportName() {
        if (_savedReportName == null && getReportTitle() != null) {
            return getReportTitle().toString(OutputContextType.VIEW);
        }
        return _savedReportName;
    }

    /** @param argName the name the report is saved under */
    public void setSavedReportName(String argName) {
        _savedReportName = argName;
    }

    /** @return how the report is saved, or null */
    public ReportSaveType getSaveType() {
        return _saveType;
    }

    /** @param argType how the report is saved */
    public void setSaveType(ReportSaveType argType) {
        _saveType = argType;
    }

    /** @return the number of labels to print */
    public int getLabelCount() {
        return _labelCount;
    }

    /** @param argCount the number of labels to print */
    public void setLabelCount(int argCount) {
        _labelCount = argCount;
    }

    /** @return the position on the first sheet where printing starts (0 = first label) */
    public int getLabelPosition() {
        return _labelPosition;
    }

    /** @param argPosition the position where printing starts */
    public void setLabelPosition(int argPosition) {
        _labelPosition = argPosition;
    }

    /** @return the labels on one sheet */
    public int getLabelsPerSheet() {
        return _labelsPerSheet;
    }

    /** @param argCount the labels on one sheet */
    public void setLabelsPerSheet(int argCount) {
        _labelsPerSheet = argCount;
    }

    @Override
    public String toString() {
        return "ReportInfo[" + ((_reportDefinition == null) ? null : _reportDefinition.getName()) + "]";
    }
}
