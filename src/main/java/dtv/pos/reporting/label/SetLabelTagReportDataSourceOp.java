/*
 * Builds the row list for the label tag report and stores it as the report's data source. It
 * starts with one null entry for each label position already used on the sheet, then adds each
 * item's label models in list order.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Set the data source for the label tag report.
 */
public class SetLabelTagReportDataSourceOp extends AbstractLabelSelectionOp {

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        List<LabelItem> dataSource = new ArrayList<>();

        // Each null fills one skipped slot: e.g. a position of 3 adds three nulls, so printing
        // begins on the fourth label; zero or less adds none.
        int labelSkipCount = reportInfo.getLabelPosition();
        for (int i = 0; i < labelSkipCount; i++) {
            dataSource.add(null);
        }

        List<LabelItem> items = getModel().getItems();
        for(LabelItem item : items) {
            // Each item contributes however many models it returns, in list order.
            dataSource.addAll(Arrays.asList(item.getLabelItemModels()));
        }

        reportInfo.setDataSource(dataSource);
        return HELPER.completeResponse();
    }

}
