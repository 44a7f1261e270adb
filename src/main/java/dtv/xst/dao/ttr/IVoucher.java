package dtv.xst.dao.ttr;

import dtv.data2.access.IDataModel;

import java.math.BigDecimal;
import java.util.Date;

/**
 * A voucher (gift card, gift certificate, store credit) with its balance.
 */
public interface IVoucher
        extends IDataModel {

    /** Returns the organization id. */
    long getOrganizationId();

    /** Sets the organization id. */
    void setOrganizationId(long argOrganizationId);

    /** Returns the serial number. */
    String getSerialNumber();

    /** Sets the serial number. */
    void setSerialNumber(String argSerialNumber);

    /** Returns the voucher type code. */
    String getVoucherTypeCode();

    /** Sets the voucher type code. */
    void setVoucherTypeCode(String argVoucherTypeCode);

    /** Returns the voucher status code. */
    String getVoucherStatusCode();

    /** Sets the voucher status code. */
    void setVoucherStatusCode(String argVoucherStatusCode);

    /** Returns the currency id. */
    String getCurrencyId();

    /** Sets the currency id. */
    void setCurrencyId(String argCurrencyId);

    /** Returns the face value amount. */
    BigDecimal getFaceValueAmount();

    /** Sets the face value amount. */
    void setFaceValueAmount(BigDecimal argFaceValueAmount);

    /** Returns the unspent balance amount. */
    BigDecimal getUnspentBalanceAmount();

    /** Sets the unspent balance amount. */
    void setUnspentBalanceAmount(BigDecimal argUnspentBalanceAmount);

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
