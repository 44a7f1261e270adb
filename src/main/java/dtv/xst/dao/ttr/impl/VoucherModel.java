/*
 * Holds a voucher record in its own right: organization, serial number, type, status, currency,
 * face value and unspent balance, several dates and an issue type code. It extends the base data
 * model directly, and voucher tender lines reach it through their "Voucher" relation. Each
 * accessor reads or writes one named value through the inherited store.
 */
package dtv.xst.dao.ttr.impl;

import dtv.data2.access.impl.AbstractDataModelImpl;
import dtv.xst.dao.ttr.IVoucher;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Model of {@link IVoucher}.
 */
public class VoucherModel extends AbstractDataModelImpl implements IVoucher {

    private static final long serialVersionUID = 1L;
    /**
     * The organization id is a primitive long read via getLongValue, while the serial number is a
     * string.
     */
    public long getOrganizationId() { return getLongValue("ORGANIZATION_ID"); }
    public void setOrganizationId(long argOrganizationId) { setValue("ORGANIZATION_ID", argOrganizationId, null); }
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    public String getVoucherTypeCode() { return getString("VOUCHER_TYPE_CODE"); }
    public void setVoucherTypeCode(String argVoucherTypeCode) { setValue("VOUCHER_TYPE_CODE", argVoucherTypeCode, null); }
    public String getVoucherStatusCode() { return getString("VOUCHER_STATUS_CODE"); }
    public void setVoucherStatusCode(String argVoucherStatusCode) { setValue("VOUCHER_STATUS_CODE", argVoucherStatusCode, null); }
    public String getCurrencyId() { return getString("CURRENCY_ID"); }
    public void setCurrencyId(String argCurrencyId) { setValue("CURRENCY_ID", argCurrencyId, null); }
    /**
     * Face value and unspent balance are separate BigDecimal values. This class does not compute
     * the balance or cap it at the face value.
     */
    public BigDecimal getFaceValueAmount() { return getDecimal("FACE_VALUE_AMOUNT"); }
    public void setFaceValueAmount(BigDecimal argFaceValueAmount) { setValue("FACE_VALUE_AMOUNT", argFaceValueAmount, null); }
    public BigDecimal getUnspentBalanceAmount() { return getDecimal("UNSPENT_BALANCE_AMOUNT"); }
    public void setUnspentBalanceAmount(BigDecimal argUnspentBalanceAmount) { setValue("UNSPENT_BALANCE_AMOUNT", argUnspentBalanceAmount, null); }
    /**
     * The effective and expiration dates are stored as given; nothing here checks their order.
     */
    public Date getEffectiveDate() { return getDate("EFFECTIVE_DATE"); }
    public void setEffectiveDate(Date argEffectiveDate) { setValue("EFFECTIVE_DATE", argEffectiveDate, null); }
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
    public void setExpirationDate(Date argExpirationDate) { setValue("EXPIRATION_DATE", argExpirationDate, null); }
    /**
     * The issue timestamp is also read through getDate, so it comes back as a Date like the other
     * dates.
     */
    public Date getIssueDatetimestamp() { return getDate("ISSUE_DATETIMESTAMP"); }
    public void setIssueDatetimestamp(Date argIssueDatetimestamp) { setValue("ISSUE_DATETIMESTAMP", argIssueDatetimestamp, null); }
    public String getIssueTypeCode() { return getString("ISSUE_TYPE_CODE"); }
    public void setIssueTypeCode(String argIssueTypeCode) { setValue("ISSUE_TYPE_CODE", argIssueTypeCode, null); }
}
