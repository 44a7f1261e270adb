package dtv.xst.dao.ttr;

import java.util.Date;

/**
 * A tender line paid with a coupon.
 */
public interface ICouponTenderLineItem
        extends ITenderLineItem {

    /** Returns the scan code. */
    String getScanCode();

    /** Sets the scan code. */
    void setScanCode(String argScanCode);

    /** Returns the expiration date. */
    Date getExpirationDate();

    /** Sets the expiration date. */
    void setExpirationDate(Date argExpirationDate);
}
