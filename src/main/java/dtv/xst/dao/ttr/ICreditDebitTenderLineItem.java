package dtv.xst.dao.ttr;

import dtv.util.crypto.EncString;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * A tender line paid by credit or debit card.
 */
public interface ICreditDebitTenderLineItem
        extends IAuthorizableTenderLineItem {

    /** Returns the account number. */
    String getAccountNumber();

    /** Sets the account number. */
    void setAccountNumber(String argAccountNumber);

    /** Returns the mask account number dao. */
    String getMaskAccountNumberDao();

    /** Sets the mask account number dao. */
    void setMaskAccountNumberDao(String argMaskAccountNumberDao);

    /** Returns the customer name. */
    String getCustomerName();

    /** Sets the customer name. */
    void setCustomerName(String argCustomerName);

    /** Returns the expiration date. */
    Date getExpirationDate();

    /** Sets the expiration date. */
    void setExpirationDate(Date argExpirationDate);

    /** Sets the expiration date string. */
    void setExpirationDateString(String argExpirationDateString);

    /** Returns the bank reference number. */
    String getBankReferenceNumber();

    /** Sets the bank reference number. */
    void setBankReferenceNumber(String argBankReferenceNumber);

    /** Returns the dcc currency id. */
    String getDccCurrencyId();

    /** Sets the dcc currency id. */
    void setDccCurrencyId(String argDccCurrencyId);

    /** Returns the bin number. */
    String getBinNumber();

    /** Sets the bin number. */
    void setBinNumber(String argBinNumber);

    /** Returns the imprint. */
    Boolean getImprint();

    /** Sets the imprint. */
    void setImprint(Boolean argImprint);

    /** Returns the discount amount. */
    BigDecimal getDiscountAmount();

    /** Sets the discount amount. */
    void setDiscountAmount(BigDecimal argDiscountAmount);

    /** Returns the duty amount. */
    BigDecimal getDutyAmount();

    /** Sets the duty amount. */
    void setDutyAmount(BigDecimal argDutyAmount);

    /** Returns the freight amount. */
    BigDecimal getFreightAmount();

    /** Sets the freight amount. */
    void setFreightAmount(BigDecimal argFreightAmount);

    /** Returns the tax amount. */
    BigDecimal getTaxAmount();

    /** Sets the tax amount. */
    void setTaxAmount(BigDecimal argTaxAmount);

    /** Returns the usage reason code. */
    String getUsageReasonCode();

    /** Sets the usage reason code. */
    void setUsageReasonCode(String argUsageReasonCode);

    /** Returns the track1. */
    EncString getTrack1();

    /** Sets the track1. */
    void setTrack1(EncString argTrack1);

    /** Returns the track2. */
    EncString getTrack2();

    /** Sets the track2. */
    void setTrack2(EncString argTrack2);

    /** Returns the track3. */
    EncString getTrack3();

    /** Sets the track3. */
    void setTrack3(EncString argTrack3);

    /** Sets the cid. */
    void setCid(EncString argCid);

    /** Sets the encrypted pin. */
    void setEncryptedPin(String argEncryptedPin);

    /** Sets the additional pin security info. */
    void setAdditionalPinSecurityInfo(String argAdditionalPinSecurityInfo);

    /** Sets the authorization token. */
    void setAuthorizationToken(String argAuthorizationToken);

    /** Sets the e wallet account number. */
    void setEWalletAccountNumber(EncString argEWalletAccountNumber);

    /** Returns the receipt lines the authorizer sent back for this line (kept in memory only), or null. */
    List<Object> getReceiptLines();

    /** Sets the receipt lines. */
    void setReceiptLines(List<Object> argReceiptLines);
}
