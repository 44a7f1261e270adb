package dtv.xst.dao.dsc;

import dtv.data2.access.AbstractObjectId;

/**
 * Object id (key) of Coupon.
 */
public class CouponId extends AbstractObjectId {

    private static final long serialVersionUID = 1L;

    /** Makes an empty id. */
    public CouponId() {
        super("OrganizationId", Long.class,
                "CouponSerialNumber", String.class);
    }

    /**
     * Makes an id from its string form (the key values joined by "::").
     * @param argObjectId the string form
     */
    public CouponId(String argObjectId) {
        this();
        setValue(argObjectId);
    }

    /** @return the organization id */
    public Long getOrganizationId() {
        return (Long) getKeyValue(0);
    }

    /** @param argOrganizationId the organization id */
    public void setOrganizationId(long argOrganizationId) {
        setKeyValue(0, argOrganizationId);
    }

    /** @return the coupon serial number */
    public String getCouponSerialNumber() {
        return (String) getKeyValue(1);
    }

    /** @param argCouponSerialNumber the coupon serial number */
    public void setCouponSerialNumber(String argCouponSerialNumber) {
        setKeyValue(1, argCouponSerialNumber);
    }
}
