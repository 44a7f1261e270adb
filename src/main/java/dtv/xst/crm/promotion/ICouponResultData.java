package dtv.xst.crm.promotion;

import dtv.i18n.FormattableFactory;
import dtv.i18n.IFormattable;

/**
 * The result of redeeming or voiding one serialized coupon.
 */
public interface ICouponResultData {
    /** @return the coupon id */
    String getCouponId();

    /** @return the success */
    boolean isSuccess();

    /** @return the redemption transaction id */
    String getRedemptionTransactionId();

    /** @return the error */
    ICouponResultData.Error getError();

    /** @return the forced redemption */
    boolean isForcedRedemption();

    /** @param argForcedRedemption the forced redemption */
    void setForcedRedemption(boolean argForcedRedemption);

    /** Why a coupon could not be redeemed. */
    enum Error {
        /** The coupon is not known. */
        UNKNOWN_COUPON(false),
        /** The coupon was already redeemed; it may be redeemed again by force. */
        ALREADY_REDEEMED(true),
        /** The coupon is past its expiration date. */
        EXPIRED(false),
        /** The coupon is not yet in effect. */
        NOT_EFFECTIVE(false),
        /** The redemption to void is not known. */
        UNKNOWN_REDEMPTION(false);

        private final boolean _forceable;

        Error(boolean argForceable) {
            _forceable = argForceable;
        }

        /** @return whether the cashier may force the redemption anyway */
        public boolean isForceable() {
            return _forceable;
        }

        /** @return the text that tells the cashier why the coupon was refused */
        public IFormattable getDescription() {
            return FormattableFactory.getInstance().getTranslatable("_serializedCouponError" + name());
        }
    }
}
