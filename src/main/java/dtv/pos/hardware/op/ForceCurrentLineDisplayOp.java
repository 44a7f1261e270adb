/*
 * Copies the current sale line from scope into the transaction scope under the customer display's
 * current line key when executed. Reversal clears that key, so backing out of the operation
 * removes the forced line.
 */
package dtv.pos.hardware.op;

import dtv.hardware.custdisplay.IDtvCustDisplayDevice;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.op.IReversibleOp;
import dtv.xst.dao.trl.ISaleReturnLineItem;

/** 
 * An operation that forces the line displayed on the customer display.
 */
public class ForceCurrentLineDisplayOp extends Operation implements IReversibleOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        ISaleReturnLineItem item = (ISaleReturnLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        _transactionScope.setValue(IDtvCustDisplayDevice.CURRENT_CUST_DISPLAY_LINE_ITEM, item);
        return HELPER.completeResponse();
    }

    @Override
    public IOpResponse handleOpReverse(IXstEvent argEvent) {
        // The key is cleared rather than restored, so any line stored there before execution is
        // not brought back.
        _transactionScope.clearValue(IDtvCustDisplayDevice.CURRENT_CUST_DISPLAY_LINE_ITEM);
        return HELPER.completeResponse();
    }

}
