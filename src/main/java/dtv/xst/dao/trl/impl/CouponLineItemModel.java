/*
 * Adds coupon data to a transaction line: identifying strings, an expiration date, an entered
 * amount and three flags. All of them are kept by column name in the inherited line model. The
 * flags are read with getBooleanValue and returned as primitives, so none of them can reach a
 * caller as null.
 */
package dtv.xst.dao.trl.impl;

import dtv.xst.dao.trl.ICouponLineItem;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link ICouponLineItem}.
 */
public class CouponLineItemModel extends RetailTransactionLineItemModel implements ICouponLineItem {

    private static final long serialVersionUID = 1L;
    /**
     * The coupon id, manufacturer id, manufacturer family code and value code are all strings, so
     * leading zeros or letters in them are kept exactly as given.
     */
    public String getCouponId() { return getString("COUPON_ID"); }
    public void setCouponId(String argCouponId) { setValue("COUPON_ID", argCouponId, null); }
    public String getCouponTypeCode() { return getString("COUPON_TYPE_CODE"); }
    public void setCouponTypeCode(String argCouponTypeCode) { setValue("COUPON_TYPE_CODE", argCouponTypeCode, null); }
    public String getManufacturerId() { return getString("MANUFACTURER_ID"); }
    public void setManufacturerId(String argManufacturerId) { setValue("MANUFACTURER_ID", argManufacturerId, null); }
    public String getManufacturerFamilyCode() { return getString("MANUFACTURER_FAMILY_CODE"); }
    public void setManufacturerFamilyCode(String argManufacturerFamilyCode) { setValue("MANUFACTURER_FAMILY_CODE", argManufacturerFamilyCode, null); }
    public String getValueCode() { return getString("VALUE_CODE"); }
    public void setValueCode(String argValueCode) { setValue("VALUE_CODE", argValueCode, null); }
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
    public void setExpirationDate(Date argExpirationDate) { setValue("EXPIRATION_DATE", argExpirationDate, null); }
    public String getRedemptionTransId() { return getString("REDEMPTION_TRANS_ID"); }
    public void setRedemptionTransId(String argRedemptionTransId) { setValue("REDEMPTION_TRANS_ID", argRedemptionTransId, null); }
    public String getEntryMethodCode() { return getString("ENTRY_METHOD_CODE"); }
    public void setEntryMethodCode(String argEntryMethodCode) { setValue("ENTRY_METHOD_CODE", argEntryMethodCode, null); }
    /**
     * The entered amount is stored as given. Nothing in this class checks it against the value
     * code or the expiration date.
     */
    public BigDecimal getAmountEntered() { return getDecimal("AMOUNT_ENTERED"); }
    public void setAmountEntered(BigDecimal argAmountEntered) { setValue("AMOUNT_ENTERED", argAmountEntered, null); }
    /**
     * The authorized and serialized getters are named get, not is, so callers must use
     * getAuthorized and getSerialized even though both return booleans.
     */
    public boolean getAuthorized() { return getBooleanValue("AUTHORIZED"); }
    public void setAuthorized(boolean argAuthorized) { setValue("AUTHORIZED", argAuthorized, null); }
    public boolean getSerialized() { return getBooleanValue("SERIALIZED"); }
    public void setSerialized(boolean argSerialized) { setValue("SERIALIZED", argSerialized, null); }
    public boolean isForcedRedemption() { return getBooleanValue("FORCED_REDEMPTION"); }
    public void setForcedRedemption(boolean argForcedRedemption) { setValue("FORCED_REDEMPTION", argForcedRedemption, null); }
}
