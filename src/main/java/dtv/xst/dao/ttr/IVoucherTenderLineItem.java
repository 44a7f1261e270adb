package dtv.xst.dao.ttr;

import dtv.xst.dao.trl.IVoucherLineItem;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A tender line paid (or refunded) with a voucher.
 */
public interface IVoucherTenderLineItem
        extends IAuthorizableTenderLineItem, IVoucherLineItem {

    /** Returns the face value amount. */
    BigDecimal getFaceValueAmount();

    /** Sets the face value amount. */
    void setFaceValueAmount(BigDecimal argFaceValueAmount);

    /** Returns the unspent balance amount. */
    BigDecimal getUnspentBalanceAmount();

    /** Sets the unspent balance amount. */
    void setUnspentBalanceAmount(BigDecimal argUnspentBalanceAmount);

    /** Returns the voucher status code. */
    String getVoucherStatusCode();

    /** Sets the voucher status code. */
    void setVoucherStatusCode(String argVoucherStatusCode);

    /** Returns the effective date. */
    Date getEffectiveDate();

    /** Sets the effective date. */
    void setEffectiveDate(Date argEffectiveDate);

    /** Returns the expiration date. */
    Date getExpirationDate();

    /** Sets the expiration date. */
    void setExpirationDate(Date argExpirationDate);

    /** Returns the issue datetimestamp. */
    Date getIssueDatetimestamp();

    /** Sets the issue datetimestamp. */
    void setIssueDatetimestamp(Date argIssueDatetimestamp);

    /** Returns the issue type code. */
    String getIssueTypeCode();

    /** Sets the issue type code. */
    void setIssueTypeCode(String argIssueTypeCode);
}
