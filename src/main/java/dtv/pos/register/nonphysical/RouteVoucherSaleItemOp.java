package dtv.pos.register.nonphysical;

import dtv.hardware.events.CouponVoucherEvent;
import dtv.hardware.events.IVoucherEvent;
import dtv.hardware.events.VoucherEvent;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.TransactionScopeKeys;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.pos.iframework.type.VoucherActivityCodeType;
import dtv.xst.dao.trn.IPosTransaction;

/**
 * This operation is responsible for setting the correct values in the scope from a voucher event
 * and routing the operation chain to the matching voucher flow.
 *
 */
public class RouteVoucherSaleItemOp extends Operation {


    public IOpResponse handleOpExec(IXstEvent argEvent) {
        if (argEvent instanceof IVoucherEvent) {
            IVoucherEvent event = (IVoucherEvent) argEvent;
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, event.getAccountNumber());
            setScopedValue(ValueKeys.SELECTED_VOUCHER_TYPE, event.getAccountType());
            setScopedValue(ValueKeys.VALUE_ENTRY_METHOD, ((IVoucherEvent) argEvent).getSourceType());
            // Coupon voucher events are redemptions. Every other voucher event is treated as an
            // issue.
            if (argEvent instanceof CouponVoucherEvent) {
                setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY,
                        VoucherActivityCodeType.REDEEMED);
            } else {
                setScopedValue(ValueKeys.SELECTED_VOUCHER_ACTIVITY, VoucherActivityCodeType.ISSUED);
            }
        }

        // Non-voucher events skip the scope setup but are still routed, to SALE_VOUCHER_START.
        return routeChain(argEvent);
    }

    protected IOpResponse routeChain(IXstEvent argEvent) {
        OpChainKey chainKey; // Key to determine which branch to take based on the parameter passed
                             // in.

        // A store credit voucher goes to tendering when the transaction has a total
        if (argEvent instanceof VoucherEvent
                && ((VoucherEvent) argEvent).getAccountType().equals("STORE_CREDIT")) {
            IPosTransaction trans = _transactionScope.getTransaction();
            // Store credit goes to tendering only if a transaction with a total exists. Otherwise
            // the op completes without starting a chain.
            if (trans != null && trans.getTotal() != null) {
                chainKey = OpChainKey.valueOf("PRE_TENDERING");
                // The event is saved so the pre-tendering chain can reuse it as tender input.
                _transactionScope.setValue(TransactionScopeKeys.SAVED_TENDER_INPUT, argEvent);
            } else {
                chainKey = null;
            }
        } else if (argEvent instanceof CouponVoucherEvent) {
            chainKey = OpChainKey.valueOf("REDEEM_VOUCHER_COUPON_START");
        } else {
            chainKey = OpChainKey.valueOf("SALE_VOUCHER_START");
        }
        if (chainKey == null) {
            return HELPER.completeResponse();
        } else {
            return HELPER.getStartChainResponse(chainKey, argEvent);
        }
    }

}
