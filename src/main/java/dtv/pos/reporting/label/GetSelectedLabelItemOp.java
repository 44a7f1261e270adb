package dtv.pos.reporting.label;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.register.GetSelectedItemOp;

/**
 * Operation to handle item selection in a label list promp. This operation will store the selected
 * label item in context and prepare for printing.
 *
 *
 */
public class GetSelectedLabelItemOp extends GetSelectedItemOp {

    /**
     * {@inheritDoc}
     */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The prompt's selected value must be a non-null LabelItem with a non-null item.
        LabelItem selectedLabel = (LabelItem) getSelectedValue(argEvent);
        setScopedValue(ValueKeys.SELECTED_LABEL_ITEM, selectedLabel);
        setScopedValue(ValueKeys.CURRENT_ITEM, selectedLabel.getItem());
        // Here the id is read from the item rather than from the LabelItem.
        setScopedValue(ValueKeys.ENTERED_ITEM_ID, selectedLabel.getItem().getItemId());
        return HELPER.completeResponse();
    }
}
