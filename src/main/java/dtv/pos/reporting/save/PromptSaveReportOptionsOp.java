/*
 * Shows the save-options form, prefilled with the title from the scoped REPORT_INFO. When the form
 * is answered, the entered name and save type are copied onto that same ReportInfo. REPORT_INFO
 * must already be set before this operation runs, or createModel fails on a null reportInfo.
 */
package dtv.pos.reporting.save;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class PromptSaveReportOptionsOp extends AbstractFormOp<SaveReportEditModel> {

    @Override protected SaveReportEditModel createModel() {
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        return new SaveReportEditModel(reportInfo.getReportTitle());
    }

    @Override protected String getFormKey() {
        return "REPORT_SAVE_OPTIONS";
    }

    @Override protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        SaveReportEditModel em = (SaveReportEditModel) argEvent.getData();
        // Committed before the getters are read, so they return the values entered on the form.
        em.commitChanges();
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        reportInfo.setSavedReportName(em.getReportName());
        reportInfo.setSaveType(em.getSaveType());
        return HELPER.completeResponse();
    }
}
