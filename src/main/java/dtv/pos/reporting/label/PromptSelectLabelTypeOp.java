/*
 * Asks the operator which item-tag label layout to run and builds a fresh ReportInfo for it. The
 * choices come from the report manager's item-tag layouts, and the chosen ReportDefinition arrives
 * as the event data. The new ReportInfo always gets the formattable factory; when a definition was
 * chosen it also gets the definition, title and printer service and request attributes. It then
 * replaces any report info in scope.
 */
package dtv.pos.reporting.label;

import com.micros.xstore.config.report.ReportDefinition;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractListPromptOp;
import dtv.pos.framework.reporting.LabelUsage;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.framework.reporting.config.ReportDefinitionHelper;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.reporting.IReportMgr;

import javax.inject.Inject;
import javax.print.attribute.AttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;

/**
 * Prompt for which tag report is to be run.
 */
public class PromptSelectLabelTypeOp extends AbstractListPromptOp {

    @Inject private IReportMgr _reportManager;

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#getDefaultPromptKey()
     */
    @Override
    public String getDefaultPromptKey() {
        return "LABEL_FORMAT";
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.AbstractPromptOp#handlePromptResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        ReportDefinition rptDef = (ReportDefinition) argEvent.getData();
        ReportInfo reportInfo = new ReportInfo();
        reportInfo.setFormattableFactory(_formattables);

        // With no definition the report info is still stored, carrying only the formattable
        // factory.
        if (rptDef != null) {
            reportInfo.setReportDefinition(rptDef);
            reportInfo.setReportTitle(ReportDefinitionHelper.getFormattableTitle(rptDef, _formattables));

            // Printer attributes are looked up through the report manager from the definition's
            // printer and printer request type.
            AttributeSet printer = _reportManager.getPrinterServiceAttributes(rptDef.getPrinter());
            PrintRequestAttributeSet req =
                    _reportManager.getPrintRequestAttributes(rptDef.getPrinterRequestType());

            reportInfo.setPrinterAttributes(printer);
            reportInfo.setPrinterRequestAttributes(req);
        }

        // Always a new object, so settings from an earlier run are not carried over.
        setScopedValue(ValueKeys.REPORT_INFO, reportInfo);

        return HELPER.completeResponse();
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.AbstractListPromptOp#getEmptyListPromptKey()
     */
    @Override
    protected String getEmptyListPromptKey() {
        return null;
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.AbstractListPromptOp#getPromptList(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected Object[] getPromptList(IXstEvent argEvent) {
        return _reportManager.getLabelLayouts(LabelUsage.ITEM_TAG);
    }

    @Override
    protected boolean showListIfOne() {
        return false;
    }

}
