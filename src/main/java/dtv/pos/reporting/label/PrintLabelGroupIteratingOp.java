/*
 * Walks the label items stored under the items-to-print scoped value, handing each one to the
 * parent in turn.
 */
package dtv.pos.reporting.label;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractIteratingOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import java.util.List;

public class PrintLabelGroupIteratingOp extends AbstractIteratingOp<LabelItem> {
    @Override
    protected List<LabelItem> getObjects(IXstEvent argEvent) {
        return getScopedValue(ValueKeys.LABEL_ITEMS_TO_PRINT);
    }

    @Override
    protected IOpResponse handleObject(IXstEvent argEvent, LabelItem argObj) {
        // PrintLabelOp reads these two values, so they must be set before delegating to super.
        setScopedValue(ValueKeys.SELECTED_LABEL_ITEM, argObj);
        setScopedValue(ValueKeys.CURRENT_ITEM, argObj.getItem());
        return super.handleObject(argEvent, argObj);
    }
}
