/*
 * Sets the selected stock label type on every entry in the label selection list. The op applies
 * only when a label type has been selected.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.ui.model.IStationModel;

import java.util.List;

/**
 * Assign the selected stock label to all items in the label list.
 */
public class AssignLabelToAllOp extends Operation {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Each entry's stock label is overwritten, including labels that were set earlier.
        List<LabelItem> labelSelections = getModel().getItems();
        for (LabelItem labelSelection : labelSelections) {
            labelSelection.setStockLabel((String) getScopedValue(ValueKeys.SELECTED_LABEL_TYPE));
        }
        return HELPER.completeResponse();
    }

    /**
     * Without a selected label type the op is skipped, so existing stock labels stay unchanged.
     */
    @Override
    public boolean isOperationApplicable() {
        return getScopedValue(ValueKeys.SELECTED_LABEL_TYPE) != null;
    }

    /**
     * Looks up the label list model in the same way as AbstractLabelSelectionOp, because this
     * class extends Operation directly.
     */
    protected LabelSelectionListModel getModel() {
        IStationModel sm = ((IModeController) _modeProvider.get()).getStationModel();
        return (LabelSelectionListModel) sm.getModel(ModelKeys.ITEM_LABEL_SELECTION);
    }

}
