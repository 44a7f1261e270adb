/*
 * Extends the authorizable tender line model with card data: account numbers, customer name,
 * expiry, bank and currency references, amounts, track data, and several write-only security
 * values. Each accessor reads or writes one named value through the inherited store, with strings,
 * dates, decimals, Boolean and EncString each going through their own typed getter. One member,
 * the receipt line list, is instead held in a transient field outside that store.
 */
package dtv.xst.dao.ttr.impl;

import dtv.util.crypto.EncString;
import dtv.xst.dao.ttr.ICreditDebitTenderLineItem;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * Model of {@link ICreditDebitTenderLineItem}.
 */
public class CreditDebitTenderLineItemModel extends AuthorizableTenderLineItemModel implements ICreditDebitTenderLineItem {

    private static final long serialVersionUID = 1L;
    public String getAccountNumber() { return getString("ACCOUNT_NUMBER"); }
    public void setAccountNumber(String argAccountNumber) { setValue("ACCOUNT_NUMBER", argAccountNumber, null); }
    /**
     * The masked account number is a separate stored string; nothing in this class derives it from
     * ACCOUNT_NUMBER, so callers must set both when both are needed.
     */
    public String getMaskAccountNumberDao() { return getString("MASK_ACCOUNT_NUMBER_DAO"); }
    public void setMaskAccountNumberDao(String argMaskAccountNumberDao) { setValue("MASK_ACCOUNT_NUMBER_DAO", argMaskAccountNumberDao, null); }
    public String getCustomerName() { return getString("CUSTOMER_NAME"); }
    public void setCustomerName(String argCustomerName) { setValue("CUSTOMER_NAME", argCustomerName, null); }
    public Date getExpirationDate() { return getDate("EXPIRATION_DATE"); }
    public void setExpirationDate(Date argExpirationDate) { setValue("EXPIRATION_DATE", argExpirationDate, null); }
    /**
     * EXPIRATION_DATE_STRING is stored apart from EXPIRATION_DATE and is not converted to or from
     * it here; this class exposes only a setter for it.
     */
    public void setExpirationDateString(String argExpirationDateString) { setValue("EXPIRATION_DATE_STRING", argExpirationDateString, null); }
    public String getBankReferenceNumber() { return getString("BANK_REFERENCE_NUMBER"); }
    public void setBankReferenceNumber(String argBankReferenceNumber) { setValue("BANK_REFERENCE_NUMBER", argBankReferenceNumber, null); }
    public String getDccCurrencyId() { return getString("DCC_CURRENCY_ID"); }
    public void setDccCurrencyId(String argDccCurrencyId) { setValue("DCC_CURRENCY_ID", argDccCurrencyId, null); }
    public String getBinNumber() { return getString("BIN_NUMBER"); }
    public void setBinNumber(String argBinNumber) { setValue("BIN_NUMBER", argBinNumber, null); }
    /**
     * The getter never returns null. A stored null or FALSE both yield FALSE and only a stored
     * TRUE yields TRUE, so callers cannot tell "unset" from "false".
     */
    public Boolean getImprint() { return Boolean.TRUE.equals(getBooleanObject("IMPRINT")); }
    public void setImprint(Boolean argImprint) { setValue("IMPRINT", argImprint, null); }
    /**
     * The discount, duty, freight and tax amounts are each a separate BigDecimal; none is computed
     * from the others or from the inherited amount.
     */
    public BigDecimal getDiscountAmount() { return getDecimal("DISCOUNT_AMOUNT"); }
    public void setDiscountAmount(BigDecimal argDiscountAmount) { setValue("DISCOUNT_AMOUNT", argDiscountAmount, null); }
    public BigDecimal getDutyAmount() { return getDecimal("DUTY_AMOUNT"); }
    public void setDutyAmount(BigDecimal argDutyAmount) { setValue("DUTY_AMOUNT", argDutyAmount, null); }
    public BigDecimal getFreightAmount() { return getDecimal("FREIGHT_AMOUNT"); }
    public void setFreightAmount(BigDecimal argFreightAmount) { setValue("FREIGHT_AMOUNT", argFreightAmount, null); }
    public BigDecimal getTaxAmount() { return getDecimal("TAX_AMOUNT"); }
    public void setTaxAmount(BigDecimal argTaxAmount) { setValue("TAX_AMOUNT", argTaxAmount, null); }
    public String getUsageReasonCode() { return getString("USAGE_REASON_CODE"); }
    public void setUsageReasonCode(String argUsageReasonCode) { setValue("USAGE_REASON_CODE", argUsageReasonCode, null); }
    /**
     * The three track values are typed as EncString and read through getEncString, not as plain
     * strings.
     */
    public EncString getTrack1() { return getEncString("TRACK1"); }
    public void setTrack1(EncString argTrack1) { setValue("TRACK1", argTrack1, null); }
    public EncString getTrack2() { return getEncString("TRACK2"); }
    public void setTrack2(EncString argTrack2) { setValue("TRACK2", argTrack2, null); }
    public EncString getTrack3() { return getEncString("TRACK3"); }
    public void setTrack3(EncString argTrack3) { setValue("TRACK3", argTrack3, null); }
    /**
     * CID, the encrypted PIN, the additional PIN security info, the authorization token and the
     * e-wallet account number have only setters in this class.
     */
    public void setCid(EncString argCid) { setValue("CID", argCid, null); }
    public void setEncryptedPin(String argEncryptedPin) { setValue("ENCRYPTED_PIN", argEncryptedPin, null); }
    public void setAdditionalPinSecurityInfo(String argAdditionalPinSecurityInfo) { setValue("ADDITIONAL_PIN_SECURITY_INFO", argAdditionalPinSecurityInfo, null); }
    public void setAuthorizationToken(String argAuthorizationToken) { setValue("AUTHORIZATION_TOKEN", argAuthorizationToken, null); }
    public void setEWalletAccountNumber(EncString argEWalletAccountNumber) { setValue("E_WALLET_ACCOUNT_NUMBER", argEWalletAccountNumber, null); }

    /**
     * Marked transient, so Java serialization skips it and a deserialized instance has it as null.
     * It is not stored under a value name, so the inherited property store does not hold it.
     */
    private transient List<Object> _receiptLines;

    /** {@inheritDoc} Receipt lines from the authorizer (kept in memory only). */
    public List<Object> getReceiptLines() {
        return _receiptLines;
    }

    /** {@inheritDoc} */
    public void setReceiptLines(List<Object> argReceiptLines) {
        // Keeps the caller's list reference as is, with no copy, so later changes the caller makes
        // to that list show through the getter.
        _receiptLines = argReceiptLines;
    }
}
