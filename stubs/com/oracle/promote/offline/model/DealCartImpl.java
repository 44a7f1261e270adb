/* Stand-in for the offline promotion engine's client library (a cart to price). */
package com.oracle.promote.offline.model;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A cart to apply deals to.
 */
public class DealCartImpl {
    private List<DealAwardCouponImpl> _awardCoupons = new ArrayList<>();
    private List<DealCartLineImpl> _cartLines = new ArrayList<>();
    private List<String> _keyCodes = new ArrayList<>();
    private DealCustomerImpl _customer;
    private Date _dateTime;
    private String _storeId;
    private BigDecimal _subtotal;

    /** @return the award coupons */
    public List<DealAwardCouponImpl> getAwardCoupons() {
        return _awardCoupons;
    }

    /** @return the cart lines */
    public List<DealCartLineImpl> getCartLines() {
        return _cartLines;
    }

    /** @return the key codes */
    public List<String> getKeyCodes() {
        return _keyCodes;
    }

    /** @return the customer */
    public DealCustomerImpl getCustomer() {
        return _customer;
    }

    /** @param argCustomer the customer */
    public void setCustomer(DealCustomerImpl argCustomer) {
        _customer = argCustomer;
    }

    /** @return the date time */
    public Date getDateTime() {
        return _dateTime;
    }

    /** @param argDateTime the date time */
    public void setDateTime(Date argDateTime) {
        _dateTime = argDateTime;
    }

    /** @return the store id */
    public String getStoreId() {
        return _storeId;
    }

    /** @param argStoreId the store id */
    public void setStoreId(String argStoreId) {
        _storeId = argStoreId;
    }

    /** @return the subtotal */
    public BigDecimal getSubtotal() {
        return _subtotal;
    }

    /** @param argSubtotal the subtotal */
    public void setSubtotal(BigDecimal argSubtotal) {
        _subtotal = argSubtotal;
    }

    /** @param argCoupon a coupon presented */
    public void addAwardCoupon(DealAwardCouponImpl argCoupon) {
        _awardCoupons.add(argCoupon);
    }

    /** @param argLine a line */
    public void addCartLine(DealCartLineImpl argLine) {
        _cartLines.add(argLine);
    }

    /** @param argKeyCode a key code the customer holds (targeted deal) */
    public void addKeyCode(String argKeyCode) {
        _keyCodes.add(argKeyCode);
    }
}
