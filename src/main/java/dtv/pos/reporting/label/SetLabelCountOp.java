/*
 * Adds up the label counts of all items in the label selection model and stores the total in scope
 * as the total label count.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.List;

public class SetLabelCountOp extends AbstractLabelSelectionOp {

    /* (non-Javadoc)
     * @see dtv.pos.framework.op.Operation#handleOpExec(dtv.pos.iframework.event.IXstEvent)
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        List<LabelItem> items = getModel().getItems();

        // An empty list gives an error response and leaves any earlier total in scope untouched.
        if(items.isEmpty()) {
            return HELPER.getErrorResponse(_formattables.getTranslatable("_shelfLabelNoItems"));
        }

        int labelCount = 0;
        for(LabelItem item : items) {
            labelCount += item.getLabelCount();
        }
        // E.g. items with 2, 0 and 5 labels store 7.
        setScopedValue(ValueKeys.TOTAL_LABEL_COUNT, labelCount);
        return HELPER.completeResponse();
    }

}
