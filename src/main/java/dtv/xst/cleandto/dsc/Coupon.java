package dtv.xst.cleandto.dsc;

import com.oracle.xstore.cleandto.AbstractCleanDTO;

import java.util.Date;

/**
 * A coupon: its serial number, type, validity and the discount or tender it stands for.
 */
public class Coupon extends AbstractCleanDTO {
    private static final long serialVersionUID = 1L;

    private long _organizationId;
    private String _couponSerialNumber;
    private String _couponType;
    private Date _effectiveDate;
    private Date _expirationDate;
    private String _discountCode;
    private Discount _couponDiscount;
    private String _tenderId;
    private boolean _serialized;
    private String _orgCode;
    private String _orgValue;

    /** @return the organization id */
    public long getOrganizationId() {
        return _organizationId;
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        _organizationId = argOrganizationId;
    }

    /** @return the coupon serial number */
    public String getCouponSerialNumber() {
        return _couponSerialNumber;
    }

    /** @param argCouponSerialNumber the coupon serial number */
    public void setCouponSerialNumber(String argCouponSerialNumber) {
        _couponSerialNumber = argCouponSerialNumber;
    }

    /** @return the coupon type */
    public String getCouponType() {
        return _couponType;
    }

    /** @param argCouponType the coupon type */
    public void setCouponType(String argCouponType) {
        _couponType = argCouponType;
    }

    /** @return the effective date */
    public Date getEffectiveDate() {
        return _effectiveDate;
    }

    /** @param argEffectiveDate the effective date */
    public void setEffectiveDate(Date argEffectiveDate) {
        _effectiveDate = argEffectiveDate;
    }

    /** @return the expiration date */
    public Date getExpirationDate() {
        return _expirationDate;
    }

    /** @param argExpirationDate the expiration date */
    public void setExpirationDate(Date argExpirationDate) {
        _expirationDate = argExpirationDate;
    }

    /** @return the discount code */
    public String getDiscountCode() {
        return _discountCode;
    }

    /** @param argDiscountCode the discount code */
    public void setDiscountCode(String argDiscountCode) {
        _discountCode = argDiscountCode;
    }

    /** @return the coupon discount */
    public Discount getCouponDiscount() {
        return _couponDiscount;
    }

    /** @param argCouponDiscount the coupon discount */
    public void setCouponDiscount(Discount argCouponDiscount) {
        _couponDiscount = argCouponDiscount;
    }

    /** @return the tender id */
    public String getTenderId() {
        return _tenderId;
    }

    /** @param argTenderId the tender id */
    public void setTenderId(String argTenderId) {
        _tenderId = argTenderId;
    }

    /** @return the serialized */
    public boolean getSerialized() {
        return _serialized;
    }

    /** @param argSerialized the serialized */
    public void setSerialized(boolean argSerialized) {
        _serialized = argSerialized;
    }

    /** @return the org code */
    public String getOrgCode() {
        return _orgCode;
    }

    /** @param argOrgCode the org code */
    public void setOrgCode(String argOrgCode) {
        _orgCode = argOrgCode;
    }

    /** @return the org value */
    public String getOrgValue() {
        return _orgValue;
    }

    /** @param argOrgValue the org value */
    public void setOrgValue(String argOrgValue) {
        _orgValue = argOrgValue;
    }

    @Override
    protected Object[] getObjectIdValues() {
        return new Object[] {_organizationId, _couponSerialNumber};
    }
}
