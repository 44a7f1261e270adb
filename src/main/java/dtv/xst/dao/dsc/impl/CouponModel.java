package dtv.xst.dao.dsc.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.dsc.ICoupon;

/**
 * Model of {@link ICoupon}.
 */
public class CouponModel extends AbstractDataModelImpl implements ICoupon {

    private static final long serialVersionUID = 1L;
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getCouponSerialNumber() { return getString("COUPON_SERIAL_NUMBER"); }
    public void setCouponSerialNumber(String argCouponSerialNumber) { setValue("COUPON_SERIAL_NUMBER", argCouponSerialNumber, null); }
    public String getDiscountCode() { return getString("DISCOUNT_CODE"); }
    public void setDiscountCode(String argDiscountCode) { setValue("DISCOUNT_CODE", argDiscountCode, null); }

    // column: COUPON_TYPE VARCHAR
    // column: EFFECTIVE_DATE TIMESTAMP
    // column: EXPIRATION_DATE TIMESTAMP
    // column: TENDER_ID VARCHAR
    // column: SERIALIZED BOOLEAN DEFAULT FALSE
    // column: ORG_CODE VARCHAR
    // column: ORG_VALUE VARCHAR
}
