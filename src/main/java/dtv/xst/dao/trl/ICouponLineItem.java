package dtv.xst.dao.trl;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A coupon presented on the transaction.
 */
public interface ICouponLineItem
        extends IRetailTransactionLineItem {

    /** Returns the coupon id. */
    String getCouponId();

    /** Sets the coupon id. */
    void setCouponId(String argCouponId);

    /** Returns the coupon type code. */
    String getCouponTypeCode();

    /** Sets the coupon type code. */
    void setCouponTypeCode(String argCouponTypeCode);

    /** Returns the manufacturer id. */
    String getManufacturerId();

    /** Sets the manufacturer id. */
    void setManufacturerId(String argManufacturerId);

    /** Returns the manufacturer family code. */
    String getManufacturerFamilyCode();

    /** Sets the manufacturer family code. */
    void setManufacturerFamilyCode(String argManufacturerFamilyCode);

    /** Returns the value code. */
    String getValueCode();

    /** Sets the value code. */
    void setValueCode(String argValueCode);

    /** Returns the expiration date. */
    Date getExpirationDate();

    /** Sets the expiration date. */
    void setExpirationDate(Date argExpirationDate);

    /** Returns the redemption trans id. */
    String getRedemptionTransId();

    /** Sets the redemption trans id. */
    void setRedemptionTransId(String argRedemptionTransId);

    /** Returns the entry method code. */
    String getEntryMethodCode();

    /** Sets the entry method code. */
    void setEntryMethodCode(String argEntryMethodCode);

    /** Returns the amount entered. */
    BigDecimal getAmountEntered();

    /** Sets the amount entered. */
    void setAmountEntered(BigDecimal argAmountEntered);

    /** Returns the authorized. */
    boolean getAuthorized();

    /** Sets the authorized. */
    void setAuthorized(boolean argAuthorized);

    /** Returns the serialized. */
    boolean getSerialized();

    /** Sets the serialized. */
    void setSerialized(boolean argSerialized);

    /** Tells whether the coupon is redeemed without authorization. */
    boolean isForcedRedemption();

    /** Sets the forced redemption. */
    void setForcedRedemption(boolean argForcedRedemption);
}
