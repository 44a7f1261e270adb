/*
 * Copies the voucher's identity from the original sale line onto the current return line during
 * return verification. It then marks the return line as a cashout with zero unspent balance, and
 * keeps the card track data when the stored input event was a magnetic swipe.
 * isOperationApplicable passes only when both scoped lines are voucher lines and the current line
 * has a nonzero quantity. The casts in handleOpExec assume those same conditions.
 */
package dtv.pos.register.returns.verification;

import dtv.hardware.events.VoucherEvent;
import dtv.hardware.msr.MsrSwipe;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.util.NumberUtils;
import dtv.xst.dao.trl.ISaleReturnLineItem;
import dtv.xst.dao.trl.IVoucherSaleLineItem;

/**
 * This class sets the voucher identifying information on the return line item to reflect that of the sale. The
 * information in this op is used when during voucher return verification
 */
public class UpdateVerifiedReturnVoucherOp extends Operation {

    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {
        // Both lines are read from scope and cast directly, so a non-voucher value in either key
        // throws ClassCastException here.
        IVoucherSaleLineItem returnLine = (IVoucherSaleLineItem) getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        IVoucherSaleLineItem origLine = (IVoucherSaleLineItem) getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);

        returnLine.setVoucher(origLine.getVoucher());
        returnLine.setSerialNumber(origLine.getSerialNumber());
        returnLine.setVoucherTypeCode(origLine.getVoucherTypeCode());
        // A zero unspent balance together with the CASHOUT activity code records that the whole
        // voucher is being returned.
        returnLine.setUnspentBalanceAmount(NumberUtils.ZERO);
        returnLine.setActivityCode(VoucherActivityCodeType.CASHOUT.toString());
        returnLine.setAuthorizationMethodCode(origLine.getAuthorizationMethodCode());

        Object data = getScopedValue(ValueKeys.STORED_EVENT);

        // instanceof is false for a null stored event, so a missing event falls through to the
        // else branch.
        if (data instanceof VoucherEvent && ((VoucherEvent) data).getInputData() instanceof
                MsrSwipe) {
            MsrSwipe swipe = (MsrSwipe) ((VoucherEvent) data).getInputData();
            returnLine.setTrack1(swipe.getFullTrack1Data());
            returnLine.setTrack2(swipe.getFullTrack2Data());
        } else {
            // Without a swipe the entry method code is cleared, and the track fields are left
            // untouched.
            returnLine.setEntryMethodCode(null);
        }

        return HELPER.completeResponse();
    }

    @Override
    public boolean isOperationApplicable() {
        ISaleReturnLineItem lineItem = getScopedValue(ValueKeys.CURRENT_SALE_LINE);
        ISaleReturnLineItem origLine = getScopedValue(ValueKeys.ORIGINAL_SALE_LINE);
        // A missing line fails instanceof, and a null or zero quantity also makes the operation
        // not applicable.
        return lineItem instanceof IVoucherSaleLineItem &&
                !NumberUtils.isZeroOrNull(lineItem.getQuantity()) &&
                origLine instanceof IVoucherSaleLineItem;
    }
}
