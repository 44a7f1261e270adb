package dtv.xst.dao.dsc;

import dtv.data2.access.IDataModel;

/**
 * A configured coupon (a scanned code that triggers a discount).
 */
public interface ICoupon
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the coupon serial number. */
    String getCouponSerialNumber();

    /** Sets the coupon serial number. */
    void setCouponSerialNumber(String argCouponSerialNumber);

    /** Returns the discount code. */
    String getDiscountCode();

    /** Sets the discount code. */
    void setDiscountCode(String argDiscountCode);
}
