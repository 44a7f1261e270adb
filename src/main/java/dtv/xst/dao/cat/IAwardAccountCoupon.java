package dtv.xst.dao.cat;

import java.math.BigDecimal;

import dtv.data2.access.IDataModel;

/**
 * Data model award account coupon.
 */
public interface IAwardAccountCoupon
        extends IDataModel, IHasExpirationDate {

    /** @return the account id */
    String getAccountId();

    /** @return the amount */
    BigDecimal getAmount();

    /** @return the card number */
    String getCardNumber();

    /** @return the coupon id */
    String getCouponId();

    /** @return the deal id */
    String getDealId();

    /** @return the description */
    String getDescription();

    /** @param argCouponId the coupon id */
    void setCouponId(String argCouponId);

    /** @param argDealId the deal id */
    void setDealId(String argDealId);
}
