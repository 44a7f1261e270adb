package dtv.xst.dao.ttr;

import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.trl.IRetailTransactionLineItem;

import java.math.BigDecimal;
import java.util.List;

/**
 * Data model TenderLineItem: a line that pays (or refunds, or gives change) with a tender.
 */
public interface ITenderLineItem
        extends IRetailTransactionLineItem {

    /** Returns the tender id. */
    String getTenderId();

    /** Sets the tender id. */
    void setTenderId(String argTenderId);

    /** Returns the tender. */
    ITender getTender();

    /** Sets the tender. */
    void setTender(ITender argTender);

    /** Returns the tender status code. */
    String getTenderStatusCode();

    /** Sets the tender status code. */
    void setTenderStatusCode(String argTenderStatusCode);

    /** Returns the amount. */
    BigDecimal getAmount();

    /** Sets the amount. */
    void setAmount(BigDecimal argAmount);

    /** Returns the currency id. */
    String getCurrencyId();

    /** Sets the currency id. */
    void setCurrencyId(String argCurrencyId);

    /** Returns the exchange rate. */
    BigDecimal getExchangeRate();

    /** Sets the exchange rate. */
    void setExchangeRate(BigDecimal argExchangeRate);

    /** Returns the foreign amount. */
    BigDecimal getForeignAmount();

    /** Sets the foreign amount. */
    void setForeignAmount(BigDecimal argForeignAmount);

    /** Returns the serial number. */
    String getSerialNumber();

    /** Sets the serial number. */
    void setSerialNumber(String argSerialNumber);

    /** Returns the change. */
    boolean getChange();

    /** Sets the change. */
    void setChange(boolean argChange);

    /** Returns the signature capture skipped. */
    boolean getSignatureCaptureSkipped();

    /** Sets the signature capture skipped. */
    void setSignatureCaptureSkipped(boolean argSignatureCaptureSkipped);

    /** Returns the notes. */
    String getNotes();

    /** Sets the notes. */
    void setNotes(String argNotes);

    /** Returns the signature. */
    ITenderSignature getSignature();

    /** Sets the signature. */
    void setSignature(ITenderSignature argSignature);

    /** Returns the hardware input (e.g. the card swipe) that entered this tender; kept in memory only. */
    Object getInputEvent();

    /** Sets the input event. */
    void setInputEvent(Object argInputEvent);

    /** Returns the identity verifications. */
    List<IIdentityVerification> getIdentityVerifications();

    /** Sets the identity verifications. */
    void setIdentityVerifications(List<IIdentityVerification> argIdentityVerifications);

    /** Adds to the identity verification. */
    void addIdentityVerification(IIdentityVerification argIdentityVerification);
}
