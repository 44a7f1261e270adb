/*
 * Mutable holder for one coupon offer: id, description, type, expiration date and applied status,
 * plus an optional coupon line and deal id. CouponTypeIconCellHandler reads its type to choose an
 * icon.
 */
package dtv.pos.coupon;

import dtv.xst.dao.trl.ICouponLineItem;

import java.util.Date;

public class CouponResult {

    private String _couponId;

    private String _description;

    private CouponAppliedStatus _appliedStatus;

    private CouponType _couponType;

    /**
     * Stays null unless setCouponLine is called, because no constructor takes a line.
     */
    private ICouponLineItem _couponLine;

    /**
     * Stays null unless setDealId is called.
     */
    private String _dealId;

    private Date _expirationDate;

    /**
     * Starts with NOT_APPLIED status, so a new offer counts as not applied until setAppliedStatus
     * changes it.
     */
    public CouponResult(String argId, String argDescription,
            CouponType argCouponType, Date argExpDate) {
        this(argId, argDescription, argCouponType, argExpDate,
                CouponAppliedStatus.NOT_APPLIED);
    }

    /**
     * Stores every argument as given, with no null checks, so any field, including the applied
     * status, can start out null.
     */
    public CouponResult(String argCouponId, String argDescription,
                        CouponType argCouponType, Date argExpDate, CouponAppliedStatus argAppliedStatus) {
        _couponId = argCouponId;
        _description = argDescription;
        _appliedStatus = argAppliedStatus;
        _couponType = argCouponType;
        _expirationDate = argExpDate;
    }

    public CouponAppliedStatus getAppliedStatus() {
        return _appliedStatus;
    }

    public String getCouponId() {
        return _couponId;
    }

    public ICouponLineItem getCouponLine() {
        return _couponLine;
    }

    public CouponType getCouponType() {
        return _couponType;
    }

    public String getDealId() {
        return _dealId;
    }

    public String getDescription() {
        return _description;
    }

    public Date getExpirationDate() {
        return _expirationDate;
    }

    public void setAppliedStatus(CouponAppliedStatus argAppliedStatus) {
        this._appliedStatus = argAppliedStatus;
    }

    public void setCouponId(String argCouponId) {
        this._couponId = argCouponId;
    }

    public void setCouponLine(ICouponLineItem argCouponLine) {
        this._couponLine = argCouponLine;
    }

    public void setCouponType(CouponType argCouponType) {
        this._couponType = argCouponType;
    }

    public void setDealId(String argDealId) {
        this._dealId = argDealId;
    }

    public void setDescription(String argDescription) {
        this._description = argDescription;
    }

    public void setExpirationDate(Date argExpirationDate) {
        this._expirationDate = argExpirationDate;
    }
}
