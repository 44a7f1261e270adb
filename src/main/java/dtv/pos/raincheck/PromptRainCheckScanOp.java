/*
 * Takes a rain check id from the scan event that starts the operation and returns no prompt key of
 * its own. On first entry it looks the id up and stores the result and the raw id in scope. It
 * then moves to the post-prompt state so a later pass does not repeat the lookup.
 */
package dtv.pos.raincheck;

import dtv.data2.access.DataFactory;
import dtv.hardware.types.InputType;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.event.IXstEventObserver;
import dtv.pos.iframework.event.IXstEventType;
import dtv.pos.iframework.op.IOpResponse;
import dtv.xst.dao.trn.IRainCheck;
import dtv.xst.dao.trn.RainCheckId;

/**
 * Prompt for a rain check scan.
 */
public class PromptRainCheckScanOp extends AbstractPromptOp implements IXstEventObserver {

    protected static final IXstEventType[] EVENTS = {
        InputType.INPUT_RAINCHECK_ID,
    };
    
    @Override
    public String getDefaultPromptKey() {
        return null;
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        return EVENTS;
    }

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Once the operation is showing an error message, it ends with a silent error instead of
        // processing input again.
        if (getOpState() == ERROR_MESSAGE_PROMPT) {
            return HELPER.silentErrorResponse();
        } else if (getOpState() == null) {
            // The state is set before the lookup, so any later pass through this method skips
            // straight to the superclass handling.
            setOpState(POST_PROMPT);
            // The id is read from the starting event's data; an empty string skips the lookup but
            // is still recorded below.
            String raincheckId = argEvent.getStringData();
            // don't lookup an empty rain check id
            if (!raincheckId.isEmpty()) {
                RainCheckId id = new RainCheckId();
                id.setRainCheckId(raincheckId);
                IRainCheck raincheck = DataFactory.getObjectByIdNoThrow(id);
                setScopedValue(ValueKeys.CURRENT_RAIN_CHECK, raincheck);
            }
            setScopedValue(ValueKeys.ENTERED_RAIN_CHECK_ID, raincheckId);
        }
        // Every state, including the first pass, ends up in the standard prompt handling.
        return super.handleOpExec(argEvent);
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        return HELPER.completeResponse();
    }

}
