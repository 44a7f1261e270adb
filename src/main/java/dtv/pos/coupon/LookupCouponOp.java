/*
 * Finds a coupon from a scan or a keyed id, stores it and any discount in scope, and lets the
 * inherited validation run. When the coupon is valid, it starts either the discount routing chain
 * or the deal chain. Subclasses use the protected hooks to change where the id comes from, how a
 * missing coupon is handled and which chains are started.
 */
package dtv.pos.coupon;

import dtv.hardware.events.CouponScanEvent;
import dtv.hardware.keyboard.KeyboardInput;
import dtv.pos.common.OpChainKey;
import dtv.pos.common.ValueKeys;
import dtv.pos.framework.validation.ValidationWithoutPromptOp;
import dtv.pos.iframework.event.IXstEvent;
import dtv.pos.iframework.op.IOpResponse;
import dtv.util.crypto.EncString;
import dtv.xst.cleandto.dsc.Coupon;
import dtv.xst.cleandto.dsc.Discount;

import javax.inject.Inject;

public class LookupCouponOp extends ValidationWithoutPromptOp {

    @Inject private CouponHelper _couponHelper;

    /**
     * A CouponScanEvent supplies its own data; any other event falls back to the ENTERED_COUPON_ID
     * scoped value.
     */
    protected String getCouponIdToLookup(IXstEvent argEvent) {
        String couponId = null;

        if (argEvent instanceof CouponScanEvent) {
            couponId = argEvent.getStringData();
        } else {
            couponId = (String) getScopedValue(ValueKeys.ENTERED_COUPON_ID);
        }

        return couponId;
    }

    /**
     * When true, a coupon that is not found still goes on to validation with a null
     * CURRENT_COUPON; when false, the op completes at once.
     */
    protected boolean getProcessMissingCoupon() {
        return true;
    }

    protected OpChainKey getRouteDealOpChainKey() {
        return OpChainKey.valueOf("ADD_COUPON_LINE_ITEM");
    }

    protected OpChainKey getRouteDiscountOpChainKey() {
        return OpChainKey.valueOf("ROUTE_DISCOUNT");
    }

    @Override
    protected IOpResponse handleInitialState(IXstEvent argEvent) {
        String couponId = getCouponIdToLookup(argEvent);

        Coupon coupon = _couponHelper.getForSerialNumber(couponId);
        if (coupon == null) {
            if (!getProcessMissingCoupon()) {
                return HELPER.completeResponse();
            }
        }

        // The id is written back even when it came from the event, so makeRunDealChainResponse can
        // rebuild a scan event from it later.
        setScopedValue(ValueKeys.ENTERED_COUPON_ID, couponId);
        setScopedValue(ValueKeys.CURRENT_COUPON, coupon);
        // Only discount coupons put a discount and a serial number into scope at this point.
        if (coupon != null && coupon.getCouponDiscount() != null) {
            setScopedValue(ValueKeys.CURRENT_DISCOUNT, coupon.getCouponDiscount());
            setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(coupon.getCouponSerialNumber()));
        }

        // Handle second level coupon validation
        return super.handleInitialState(argEvent);
    }

    /**
     * Reads the coupon stored during the initial state; a missing coupon completes without
     * starting any chain.
     */
    @Override
    protected IOpResponse handleValid(IXstEvent argEvent) {
        Coupon coupon = (Coupon) getScopedValue(ValueKeys.CURRENT_COUPON);
        if (coupon == null) {
            return HELPER.completeResponse();
        }

        if (coupon.getCouponDiscount() != null) {
            return makeRunDiscountChainResponse(coupon.getCouponSerialNumber(), coupon.getCouponDiscount());
        } else {
            return makeRunDealChainResponse(argEvent, coupon);
        }
    }

    /**
     * The deal chain always gets a CouponScanEvent. A scanned event is reused and saved as
     * STORED_EVENT, while keyed entry gets a new keyboard event built from ENTERED_COUPON_ID and
     * the coupon's type.
     */
    protected IOpResponse makeRunDealChainResponse(IXstEvent argEvent, Coupon argCoupon) {
        CouponScanEvent couponEvent = null;
        if (argEvent instanceof CouponScanEvent) {
            couponEvent = (CouponScanEvent) argEvent;
            setScopedValue(ValueKeys.STORED_EVENT, couponEvent);
        } else {
            String couponId = (String) getScopedValue(ValueKeys.ENTERED_COUPON_ID);
            KeyboardInput input = new KeyboardInput(EncString.valueOf(couponId));
            couponEvent = new CouponScanEvent(input, argCoupon.getCouponType());
        }

        return HELPER.getStartChainResponse(getRouteDealOpChainKey(), couponEvent);
    }

    /**
     * Sets the discount and serial in scope again just before starting the discount chain, which
     * is started with no event argument.
     */
    protected IOpResponse makeRunDiscountChainResponse(String argCouponSerialNumber, Discount argDiscount) {
        setScopedValue(ValueKeys.CURRENT_DISCOUNT, argDiscount);
        setScopedValue(ValueKeys.ENTERED_SERIAL_NUMBER, EncString.valueOf(argCouponSerialNumber));

        return HELPER.getStartChainResponse(getRouteDiscountOpChainKey());
    }
}
