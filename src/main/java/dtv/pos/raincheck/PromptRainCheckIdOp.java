/*
 * Handles the rain check id prompt. When an id is entered, it looks up the rain check and stores
 * it in scope. The raw entered text is also stored, even when empty, so later operations can tell
 * an empty entry apart from a lookup result.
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
 * Prompt for a rain check id.
 */
public class PromptRainCheckIdOp extends AbstractPromptOp implements IXstEventObserver {

    @Override
    public String getDefaultPromptKey() {
        return "PROMPT_RAINCHECK_ID";
    }

    @Override
    public IXstEventType[] getObservedEvents() {
        // Only rain check id input events reach this prompt.
        return new IXstEventType[] { InputType.INPUT_RAINCHECK_ID };
    }

    @Override
    public IOpResponse handlePromptResponse(IXstEvent argEvent) {
        // The prompt response itself ends the operation; the useful work happens in the event
        // handler.
        return HELPER.completeResponse();
    }

    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        String raincheckId = argEvent.getStringData();
        // don't lookup an empty rain check id
        if (!raincheckId.isEmpty()) {
            // The lookup key carries only the rain check id from the input.
            RainCheckId id = new RainCheckId();
            id.setRainCheckId(raincheckId);
            IRainCheck raincheck = DataFactory.getObjectByIdNoThrow(id);
            setScopedValue(ValueKeys.CURRENT_RAIN_CHECK, raincheck);
        }
        // Stored before the event goes to the superclass handler, so the value is present for
        // whatever that handling triggers.
        setScopedValue(ValueKeys.ENTERED_RAIN_CHECK_ID, raincheckId);
        return super.handlePromptEvent(argEvent);
    }
    
}
