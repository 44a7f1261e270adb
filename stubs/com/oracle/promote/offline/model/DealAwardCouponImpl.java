/* Stand-in for the offline promotion engine's client library (a coupon in a cart). */
package com.oracle.promote.offline.model;

/**
 * A coupon presented with a cart.
 */
public class DealAwardCouponImpl {
    private String _couponCode;
    private String _dealId;

    /** @return the coupon code */
    public String getCouponCode() {
        return _couponCode;
    }

    /** @param argCouponCode the coupon code */
    public void setCouponCode(String argCouponCode) {
        _couponCode = argCouponCode;
    }

    /** @return the deal id */
    public String getDealId() {
        return _dealId;
    }

    /** @param argDealId the deal id */
    public void setDealId(String argDealId) {
        _dealId = argDealId;
    }
}
