/*
 * Adapts the base serial-number prompt to the adjustment flow. The bucket and location come from
 * the scoped selection, and the entered text is stored as an EncString under
 * ENTERED_SERIAL_NUMBER. ProcessAdjustmentDocLineOp later unwraps that value and attaches it to
 * the line.
 */
package dtv.pos.inventory.adjustment;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.inventory.op.AbstractPromptForSerialNumberOp;
import dtv.util.crypto.EncString;

/**
 * This Operation is a wrapper for
 * {@link dtv.pos.inventory.op.AbstractPromptForSerialNumberOp}.
 *
 */
@SuppressWarnings("serial")
public class PromptInvAdjustSerialNumberOp extends AbstractPromptForSerialNumberOp {
    
    /** {@inheritDoc} */
    @Override
    public String getBucketId() {
        return (String) getScopedValue(ValueKeys.SELECTED_INV_BUCKET_ID);
    }
    
    /** {@inheritDoc} */
    @Override
    public String getLocationId() {
        return (String) getScopedValue(ValueKeys.SELECTED_INV_LOC_ID);
    }
    
    /** {@inheritDoc} */
    @Override
    protected IOpResponse handlePromptEvent(IXstEvent argEvent) {
        // The raw event text is wrapped before it is scoped, and the reader later unwraps it with
        // EncString.getSensitiveData.
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argEvent.getStringData()));
        return null;
    }
}
