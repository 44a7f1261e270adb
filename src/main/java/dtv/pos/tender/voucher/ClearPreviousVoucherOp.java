/*
 * Removes the entered serial number, the voucher input event and the current voucher from scope,
 * so the next voucher entry starts without them, then completes.
 */
package dtv.pos.tender.voucher;

import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

public class ClearPreviousVoucherOp extends Operation {
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        clearScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER);
        clearScopedValue(ValueKeys.VOUCHER_INPUT_EVENT);
        clearScopedValue(ValueKeys.CURRENT_VOUCHER);
        return HELPER.completeResponse();
    }
}
