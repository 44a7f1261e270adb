package dtv.pos.tender.voucher;

import dtv.hardware.events.CouponVoucherEvent;
import dtv.pos.common.OpChainKey;
import dtv.pos.framework.op.Operation;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Routes the voucher events from the tender operation to the appropriate operation chain. Uses the
 * class of the input event to route appropriately.
 *
 */
public class RouteVoucherEventFromTenderOp extends Operation {

    /**
     * Picks the follow-up op chain for a voucher event raised from tendering, based on the event's
     * class.
     */
    private static final Logger logger_ = LogManager.getLogger(RouteVoucherEventFromTenderOp.class);

    private OpChainKey couponVoucherChain_;
    private OpChainKey tenderVoucherChain_;

    /**
     * Routes the voucher event to the proper operation chain depending on the type of input event.
     *
     * @param argEvent The input event to route
     * @return The response to start the chain corresponding to the input event type.
     */
    @Override
    public IOpResponse handleOpExec(IXstEvent argEvent) {

        // Only CouponVoucherEvent and its subclasses take the coupon chain. Any other event,
        // including null, takes the tender chain.
        OpChainKey chain = (argEvent instanceof CouponVoucherEvent)
                ? couponVoucherChain_
                : tenderVoucherChain_;

        return HELPER.getStartChainResponse(chain, argEvent);
    }

    /**
     * Checks that operation parameters are valid.  Err messages logged would point to the reason the
     * op was invalidated.
     *
     * @return true if validated ok, otherwise false.
     */
    @Override
    public boolean isOperationApplicable() {
        // Both chains are required. Both are checked before returning, so every missing parameter
        // is logged.
        boolean valid = true;
        if (couponVoucherChain_ == null) {
            valid = false;
            logger_.warn("missing 'couponVoucherChain' parameter::" + getSourceDescription());
        }
        if (tenderVoucherChain_ == null) {
            valid = false;
            logger_.warn("missing 'tenderVoucherChain' parameter::" + getSourceDescription());
        }
        return valid;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setParameter(String argName, String argValue) {
        // Parameter names match ignoring case, and each value is passed to OpChainKey.valueOf.
        if ("couponVoucherChain".equalsIgnoreCase(argName)) {
            couponVoucherChain_ = OpChainKey.valueOf(argValue);
        } else if ("tenderVoucherChain".equalsIgnoreCase(argName)) {
            tenderVoucherChain_ = OpChainKey.valueOf(argValue);
        } else {
            super.setParameter(argName, argValue);
        }
    }

}
