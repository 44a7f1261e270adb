package dtv.pos.reporting;

import com.micros.xstore.config.report.ReportDefinition;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.config.ReportDefinitionHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportMgr;

import javax.inject.Inject;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Prepares the environment for viewing a report by looking up the report definition
 * and loading the data into the required scoped values.
 * 
 * 
 */
public class LoadReportOp extends Operation {

    /**
     * Supplies the report definition and the printer and request attribute lookups.
     */
    @Inject
    private IReportMgr _reportMgr;
    /**
     * Set only through the "reportName" parameter; validateConfigs rejects the operation while it
     * is null.
     */
    private String _reportName = null;

    /** {@inheritDoc} */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ReportDefinition rptDef = _reportMgr.getReportDefinition(getReportName());
        // A ReportInfo is always created and scoped, even when no definition is found. Title,
        // definition and printer attributes then stay unset.
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setFormattableFactory(_formattables);

        if (rptDef != null) {
            reportInfo.setReportDefinition(rptDef);
            reportInfo.setReportTitle(ReportDefinitionHelper.getFormattableTitle(rptDef, _formattables));

            // Set the Printer Attributes in the ReportInfo object
            setPrinterAttributes(reportInfo, rptDef.getPrinter());
            // Set the Printer Request Attributes in the ReportInfo object
            setPrintRequestAttributes(reportInfo, rptDef.getPrinterRequestType());
        }

        // Replaces any REPORT_INFO left from an earlier report, so later operations see this one.
        setScopedValue(ValueKeys.REPORT_INFO, reportInfo);
        return HELPER.completeResponse();
    }

    /**
     * Overrides parameter handling to deal with the report
     * 
     * @param argName - report Name
     * @param argValue - report name value
     * 
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // The parameter name is matched ignoring case; every other name goes to the superclass.
        if ("reportName".equalsIgnoreCase(argName)) {
            _reportName = argValue;
        } else {
            super.setParameter(argName, argValue);
        }
    }

    /**
     * Returns the report name
     * 
     * @return report name
     */
    protected String getReportName() {
        return _reportName;
    }

    /**
     * Set the printer attributes
     * 
     * @param argReportInfo - reportInfo to add the attributes
     * @param argPrinter - printer name
     * @return printerattributes
     */
    protected AttributeSet setPrinterAttributes(ReportInfo argReportInfo, String argPrinter) {
        // The attribute set is stored on the report info and also returned; handleOpExec ignores
        // the return value.
        AttributeSet printerAttributes = _reportMgr.getPrinterServiceAttributes(argPrinter);
        argReportInfo.setPrinterAttributes(printerAttributes);
        return printerAttributes;
    }

    /**
     * Set the printer request attributes
     * 
     * @param argReportInfo - reportInfo to add the attributes
     * @param argRequestType - printer request type
     * @return printer request attributes
     */
    protected PrintRequestAttributeSet setPrintRequestAttributes(ReportInfo argReportInfo,
                                                                 String argRequestType) {
        // Same pattern as setPrinterAttributes: stored on the report info and returned.
        PrintRequestAttributeSet req = _reportMgr.getPrintRequestAttributes(argRequestType);
        argReportInfo.setPrinterRequestAttributes(req);
        return req;
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.Operation#validateConfigs()
     */
    @Override
    protected boolean validateConfigs() {
        // The reportName parameter must be configured before the superclass checks are consulted.
        return getReportName() != null && super.validateConfigs();
    }
}
