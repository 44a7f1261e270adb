/*
 * Stores the event's string data in scope as the entered item id, then completes the operation.
 */
package dtv.pos.info.quickitems;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class SetQuickItemId extends Operation {

    @Override
    public IOpResponse handleOpExec(final IXstEvent argEvent) {

        setScopedValue(ValueKeys.ENTERED_ITEM_ID, argEvent.getStringData());
        return HELPER.completeResponse();
    }
}
