package dtv.pos.reporting.label;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractFormOp;
import dtv.pos.framework.reporting.ReportInfo;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.inv.IInventoryDocument;

/**
 * Prompts the operator for the position of the first label on the label sheet to be printed
 */
public class PromptLabelPositionOp extends AbstractFormOp<LabelPositionEditModel> {

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.IOp#isOperationApplicable()
     */
    @Override
    public boolean isOperationApplicable() {
        // Needs a ReportInfo in scope under REPORT_INFO; without one, the call below throws a
        // NullPointerException.
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);

        // The position prompt runs only when the report is marked to run.
        return reportInfo.getRunReport();
    }

    /**
     * Completes label position selection and copies the resulting sheet settings to the report info.
     */
    protected void completeSelection() {
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        LabelPositionEditModel model = (LabelPositionEditModel) getModel();
        LabelSheetPositionModel labelSheetModel = model.getLabelSheetModel();

        reportInfo.setLabelCount(labelSheetModel.getLabelCount());
        reportInfo.setLabelPosition(labelSheetModel.getLabelPosition());
        // Labels per sheet is columns times rows; for example, 3 columns and 10 rows give 30.
        reportInfo.setLabelsPerSheet(labelSheetModel.getColumnCount() * labelSheetModel.getRowCount());
    }

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.AbstractFormOp#createModel()
     */
    @Override
    protected LabelPositionEditModel createModel() {
        IInventoryDocument doc = (IInventoryDocument) getScopedValue(ValueKeys.CURRENT_INV_DOC);
        ReportInfo reportInfo = (ReportInfo) getScopedValue(ValueKeys.REPORT_INFO);
        int labelCount = getLabelCount(doc);

        LabelSheetPositionModel sheet = new LabelSheetPositionModel(reportInfo.getReportDefinition(), labelCount);
        return new LabelPositionEditModel(sheet);
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.AbstractFormOp#getFormKey()
     */
    @Override
    protected String getFormKey() {
        return "LABEL_POSITION";
    }

    /**
     * Fetches the number of labels to print: the shipment count of the specified inventory document if
     * it has shipments, otherwise the total label count in scope, otherwise zero.
     *
     * @param argDoc inventory document
     * @return labelCount label count
     */
    protected int getLabelCount(IInventoryDocument argDoc) {
        Integer labelCount = (Integer) getScopedValue(ValueKeys.TOTAL_LABEL_COUNT);

        // A document with a non-null shipment list always wins, even an empty one, which gives 0
        // when TOTAL_LABEL_COUNT is set.
        if ((argDoc != null) && (argDoc.getShipments() != null)) {
            return argDoc.getShipments().size();
        }
        else if (labelCount != null) {
            return labelCount.intValue();
        }
        else {
            return 0;
        }
    }

    /*
     * (non-Javadoc)
     *
     * @see dtv.pos.framework.op.AbstractFormOp#handleFormResponse(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    protected IOpResponse handleFormResponse(IXstEvent argEvent) {
        // The sheet settings are copied into the ReportInfo before the op completes.
        completeSelection();
        return HELPER.completeResponse();
    }
}
