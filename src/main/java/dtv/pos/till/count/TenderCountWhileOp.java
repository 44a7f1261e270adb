package dtv.pos.till.count;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.AbstractWhileOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

/**
 * Repeats tender counting. The condition never stops the loop, and each pass starts with cleared
 * entry values.
 */
public class TenderCountWhileOp extends AbstractWhileOp {

    /**
     * Always returns <code>true</code>, so the loop is evaluated again after each execution.
     * 
     * @param argEvent The event being processed through the pipeline
     * @see dtv.pos.framework.op.AbstractWhileOp#getConditionResult(dtv.pos.iframework.event.IXstEvent)
     * 
     */
    @Override
    protected boolean getConditionResult(IXstEvent argEvent) {
        return true;
    }

    /**
     * Clears the previous tender count detail and the entered tender amount and count before handling.
     * 
     * @param argEvent
     */
    @Override
    protected IOpResponse handleObject(IXstEvent argEvent) {
        // Cleared before delegating, so a new pass never reuses the previous detail, amount or
        // count.
        clearScopedValue(ValueKeys.SELECTED_TENDER_COUNT_DETAIL);
        clearScopedValue(ValueKeys.ENTERED_TENDER_AMOUNT);
        clearScopedValue(ValueKeys.ENTERED_TENDER_COUNT);
        return super.handleObject(argEvent);
    }
}
