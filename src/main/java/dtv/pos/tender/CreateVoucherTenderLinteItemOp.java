/*
 * Extends the base op so that a completed tender line also serves as a voucher line. The line is
 * flagged as the default line item and published under the current voucher line key. Its activity
 * code is then taken from the scoped selected voucher activity.
 */
package dtv.pos.tender;

import dtv.pos.common.ValueKeys;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.IVoucherTenderLineItem;

public class CreateVoucherTenderLinteItemOp extends CreateTenderLineItemOp {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        IOpResponse response = super.handleOpExec(argEvent);
        // A null or incomplete response, such as a prompt or an error, is returned untouched, so
        // no line is altered.
        if (response == null || !response.getOpStatus().isComplete()) {
            return response;
        }

        ITenderLineItem tenderLine = (ITenderLineItem) getScopedValue(ValueKeys.CURRENT_TENDER_LINE);
        tenderLine.setBooleanProperty("DEFAULT_LINE_ITEM", true);

        VoucherActivityCodeType activityCode = (VoucherActivityCodeType) getScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY);
        // The cast expects the helper to have built a voucher line for this tender.
        IVoucherTenderLineItem voucherLine = (IVoucherTenderLineItem) tenderLine;

        setScopedValue(ValueKeys.CURRENT_VOUCHER_LINE_ITEM, voucherLine);
        voucherLine.setActivityCode(activityCode.toString());

        return response;
    }
}
