package dtv.xst.crm.impl.promotion.redeem.resp;

import dtv.xst.crm.promotion.ICouponResultData;

/**
 * The outcome of redeeming (or voiding the redemption of) one serialized coupon.
 */
public class CouponResultData implements ICouponResultData {
    private String _couponId;
    private boolean _success;
    private String _redemptionTransactionId;
    private ICouponResultData.Error _error;
    private boolean _forcedRedemption;

    /** @return the coupon id */
    public String getCouponId() {
        return _couponId;
    }

    /** @param argCouponId the coupon id */
    public void setCouponId(String argCouponId) {
        _couponId = argCouponId;
    }

    /** @return the success */
    public boolean isSuccess() {
        return _success;
    }

    /** @param argSuccess the success */
    public void setSuccess(boolean argSuccess) {
        _success = argSuccess;
    }

    /** @return the redemption transaction id */
    public String getRedemptionTransactionId() {
        return _redemptionTransactionId;
    }

    /** @param argRedemptionTransactionId the redemption transaction id */
    public void setRedemptionTransactionId(String argRedemptionTransactionId) {
        _redemptionTransactionId = argRedemptionTransactionId;
    }

    /** @return the error */
    public ICouponResultData.Error getError() {
        return _error;
    }

    /** @param argError the error */
    public void setError(ICouponResultData.Error argError) {
        _error = argError;
    }

    /** @return the forced redemption */
    public boolean isForcedRedemption() {
        return _forcedRedemption;
    }

    /** @param argForcedRedemption the forced redemption */
    public void setForcedRedemption(boolean argForcedRedemption) {
        _forcedRedemption = argForcedRedemption;
    }
}
