/*
 * Turns the action chosen at the TIME_OFF_TYPE_SELECT prompt into a TimeOffType by looking up the
 * action key's string form. It stores that type as SELECTED_TIME_OFF_TYPE, which the
 * entry-building steps and IsTimeOffType read.
 */
package dtv.pos.scheduling.timeoff;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.action.IXstDataAction;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

@SuppressWarnings("serial")
public class PromptTimeOffTypeOp
        extends AbstractPromptOp {

    /** {@inheritDoc} */
    public String getDefaultPromptKey() {
        return "TIME_OFF_TYPE_SELECT";
    }

    /** {@inheritDoc} */
    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        IXstDataAction action = (IXstDataAction)argEvent;
        TimeOffType type = TimeOffType.forName(action.getActionKey().toString());
        setScopedValue(ValueKeys.SELECTED_TIME_OFF_TYPE, type);
        return HELPER.completeResponse();
    }

}
