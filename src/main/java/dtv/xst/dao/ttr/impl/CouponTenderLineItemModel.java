/*
 * Extends the shared tender line model directly with a coupon's scan code and expiration date. It
 * does not extend the authorizable model, so it carries none of the authorization codes.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.ttr.ICouponTenderLineItem;
import java.util.Date;

/**
 * Model of {@link ICouponTenderLineItem}.
 */
public class CouponTenderLineItemModel extends TenderLineItemModel implements ICouponTenderLineItem {

    private static final long serialVersionUID = 1L;
    public String getScanCode() { return getString("SCAN_CODE"); }
    public void setScanCode(String argScanCode) { setValue("SCAN_CODE", argScanCode, null); }
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
    public void setExpirationDate(Date argExpirationDate) { setValue("EXPIRATION_DATE", argExpirationDate, null); }
}
