/*
 * Asks the cashier to insert label stock, and applies only when the scoped report info says the
 * report will run. The two prompt arguments are the number of sheets needed and the number of
 * labels left blank on the last sheet, and any response completes.
 */
package dtv.pos.reporting.label;

import dtv.i18n.IFormattable;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Asks the cashier to insert label stock, showing the number of sheets needed and the number of
 * labels left unused on the last sheet.
 * 
 */
public class PromptInsertLabelStockOp extends AbstractPromptOp {

    public String getDefaultPromptKey() {
        return "INSERT_LABEL_STOCK";
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        return ((ReportInfo) getScopedValue(ValueKeys.REPORT_INFO)).getRunReport();
    }

    @Override
    protected IFormattable[] getPromptArgs(IXstEvent argEvent) {
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        // Adding the label position counts the slots before it as used on the first sheet. For
        // example, 10 labels from position 3 with 6 per sheet gives 13: 13 / 6 = 2 with remainder
        // 1, so a third sheet is added and 6 - 1 = 5 labels go unused. A total of 12 gives 2
        // sheets and 0 unused. labelsPerSheet must be non-zero or the division throws.
        int labelCount = reportInfo.getLabelCount() + reportInfo.getLabelPosition();
        int labelsPerSheet = reportInfo.getLabelsPerSheet();
        int sheetCount = labelCount / labelsPerSheet;
        int unusedLabels = labelCount % labelsPerSheet;
        if (unusedLabels != 0) {
            sheetCount = sheetCount + 1;
            unusedLabels = labelsPerSheet - unusedLabels;
        }

        return new IFormattable[] {
                _formattables.getLiteral(Integer.toString(sheetCount)),
                _formattables.getLiteral(Integer.toString(unusedLabels)) };
    }
}
