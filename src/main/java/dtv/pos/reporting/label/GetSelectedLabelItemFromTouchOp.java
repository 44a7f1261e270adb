package dtv.pos.reporting.label;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.lookup.SetSelectedItemOp;

/**
 * Operation to handle item selection in a label list view. This operation will store the selected
 * label item in context and prepare for printing.
 *
 *
 */
public class GetSelectedLabelItemFromTouchOp extends SetSelectedItemOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // The selected value must be a non-null LabelItem. All three scoped values below are read
        // from it.
        LabelItem item = (LabelItem) getSelectedValue();
        setScopedValue(ValueKeys.SELECTED_LABEL_ITEM, item);
        setScopedValue(ValueKeys.CURRENT_ITEM, item.getItem());
        // Here the id comes from the LabelItem itself, not from its item.
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, item.getItemId());
        return HELPER.completeResponse();
    }
}
