/*
 * Exposes an award coupon's fields by passing each one's upper-case column name to the typed
 * getters and setters of the base data model. Every accessor is a one-line delegation, and the
 * class keeps no state of its own.
 */
package dtv.xst.dao.cat.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.cat.IAwardAccountCoupon;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IAwardAccountCoupon}.
 */
public class AwardAccountCouponModel extends AbstractDataModelImpl implements IAwardAccountCoupon {

    private static final long serialVersionUID = 1L;
    public String getAccountId() { return getString("ACCOUNT_ID"); }
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public String getCardNumber() { return getString("CARD_NUMBER"); }
    public String getCouponId() { return getString("COUPON_ID"); }
    public String getDealId() { return getString("DEAL_ID"); }
    public String getDescription() { return getString("DESCRIPTION"); }
    public void setCouponId(String argCouponId) { setValue("COUPON_ID", argCouponId, null); }
    public void setDealId(String argDealId) { setValue("DEAL_ID", argDealId, null); }
    /**
     * The class reads the expiration date but offers no setter for it.
     */
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
}
