/*
 * Applies the entered quantity as the new label count of the selected label item in the station's
 * label selection model, refreshes the list, then clears the selection from scope.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ModelKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.IModeController;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.math.BigDecimal;

public class SetNewLabelCountOp extends Operation {

    /*
     * (non-Javadoc)
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // The entered quantity must be in scope; the BigDecimal is truncated to an int, e.g. 2.7
        // becomes 2.
        int newCount = ((BigDecimal) getScopedValue(ValueKeys.ENTERED_ITEM_QUANTITY)).intValue();
        LabelItem selectedLabel = (LabelItem) getScopedValue(ValueKeys.SELECTED_LABEL_ITEM);

        LabelSelectionListModel model = (LabelSelectionListModel) ((IModeController) _modeProvider.get()).getStationModel().getModel(ModelKeys.ITEM_LABEL_SELECTION);
        // Only the first entry equal to the selected item changes; with no match the list is still
        // refreshed and the selection cleared.
        for (LabelItem item : model.getItems()) {
           if (item.equals(selectedLabel)) {
              item.setLabelCount(newCount);
              break;
           }
        }

        model.updateListItems();
        // Cleared after the update, so a later edit needs a new selection.
        clearScopedValue(ValueKeys.SELECTED_LABEL_ITEM);
        return HELPER.completeResponse();
    }
}
