/*
 * Removes the currently selected label entry from the label selection list and refreshes the list.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.Iterator;
import java.util.List;

public class DeleteSelectedLabelItemOp extends AbstractLabelSelectionOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        LabelItem labelItem = (LabelItem) getScopedValue(ValueKeys.SELECTED_LABEL_ITEM);

        LabelSelectionListModel model = getModel();
        List<LabelItem> items = getModel().getItems();
        // Only the first entry equal to the selected one is removed, and the break stops there, so
        // later duplicates stay. Removal goes through the iterator of the list that getItems
        // returns.
        for (Iterator<LabelItem> it = items.iterator(); it.hasNext();) {
            if (it.next().equals(labelItem)) {
                it.remove();
                break;
            }
        }
        model.updateListItems();

        return HELPER.completeResponse();
    }

}
