/*
 * Base model for every tender line in this package. It extends the retail transaction line model
 * with the tender id, status, amounts, currency, exchange rate, serial number, flags and notes. It
 * also links to a related tender, a signature and a list of identity verifications. Scalar values
 * go through getString, getDecimal and getBooleanValue, related objects through getRelated and
 * setRelated, and the verification list through getList, setList and addToList. The triggering
 * input event lives in a transient field outside that store.
 */
package dtv.xst.dao.ttr.impl;

import dtv.xst.dao.tnd.ITender;
import dtv.xst.dao.trl.impl.RetailTransactionLineItemModel;
import dtv.xst.dao.ttr.IIdentityVerification;
import dtv.xst.dao.ttr.ITenderLineItem;
import dtv.xst.dao.ttr.ITenderSignature;
import java.math.BigDecimal;
import java.util.List;

/**
 * Model of {@link ITenderLineItem}.
 */
public class TenderLineItemModel extends RetailTransactionLineItemModel implements ITenderLineItem {

    private static final long serialVersionUID = 1L;
    /**
     * TENDER_ID is stored as its own string value, separate from the related Tender object reached
     * under the relation name "Tender".
     */
    public String getTenderId() { return getString("TENDER_ID"); }
    public void setTenderId(String argTenderId) { setValue("TENDER_ID", argTenderId, null); }
    public ITender getTender() { return getRelated("Tender"); }
    public void setTender(ITender argTender) { setRelated("Tender", argTender, null); }
    public String getTenderStatusCode() { return getString("TENDER_STATUS_CODE"); }
    public void setTenderStatusCode(String argTenderStatusCode) { setValue("TENDER_STATUS_CODE", argTenderStatusCode, null); }
    /**
     * Amount, exchange rate and foreign amount are three separate BigDecimal values; this class
     * stores each as given and computes none from the others.
     */
    public BigDecimal getAmount() { return getDecimal("AMOUNT"); }
    public void setAmount(BigDecimal argAmount) { setValue("AMOUNT", argAmount, null); }
    public String getCurrencyId() { return getString("CURRENCY_ID"); }
    public void setCurrencyId(String argCurrencyId) { setValue("CURRENCY_ID", argCurrencyId, null); }
    public BigDecimal getExchangeRate() { return getDecimal("EXCHANGE_RATE"); }
    public void setExchangeRate(BigDecimal argExchangeRate) { setValue("EXCHANGE_RATE", argExchangeRate, null); }
    public BigDecimal getForeignAmount() { return getDecimal("FOREIGN_AMOUNT"); }
    public void setForeignAmount(BigDecimal argForeignAmount) { setValue("FOREIGN_AMOUNT", argForeignAmount, null); }
    public String getSerialNumber() { return getString("SERIAL_NUMBER"); }
    public void setSerialNumber(String argSerialNumber) { setValue("SERIAL_NUMBER", argSerialNumber, null); }
    /**
     * CHANGE and SIGNATURE_CAPTURE_SKIPPED are primitive booleans read via getBooleanValue, so
     * these getters return true or false, never null.
     */
    public boolean getChange() { return getBooleanValue("CHANGE"); }
    public void setChange(boolean argChange) { setValue("CHANGE", argChange, null); }
    public boolean getSignatureCaptureSkipped() { return getBooleanValue("SIGNATURE_CAPTURE_SKIPPED"); }
    public void setSignatureCaptureSkipped(boolean argSignatureCaptureSkipped) { setValue("SIGNATURE_CAPTURE_SKIPPED", argSignatureCaptureSkipped, null); }
    public String getNotes() { return getString("NOTES"); }
    public void setNotes(String argNotes) { setValue("NOTES", argNotes, null); }
    /**
     * The signature is a related object stored under the relation name "Signature", not a scalar
     * value.
     */
    public ITenderSignature getSignature() { return getRelated("Signature"); }
    public void setSignature(ITenderSignature argSignature) { setRelated("Signature", argSignature, null); }
    /**
     * The verifications are kept as a list under the relation name "IdentityVerifications"; the
     * adder below appends one entry under the same name.
     */
    public List<IIdentityVerification> getIdentityVerifications() { return getList("IdentityVerifications"); }
    public void setIdentityVerifications(List<IIdentityVerification> argIdentityVerifications) { setList("IdentityVerifications", argIdentityVerifications, null); }
    /**
     * Adds a single verification to the same named list that setIdentityVerifications replaces as
     * a whole.
     */
    public void addIdentityVerification(IIdentityVerification argIdentityVerification) { addToList("IdentityVerifications", argIdentityVerification, null); }

    /**
     * Transient, so Java serialization skips it and a deserialized line has it as null. It is kept
     * outside the property store, and the caller's object is held by reference.
     */
    private transient Object _inputEvent;

    /** {@inheritDoc} The input that made this line (kept in memory only). */
    public Object getInputEvent() {
        return _inputEvent;
    }

    /** {@inheritDoc} */
    public void setInputEvent(Object argInputEvent) {
        _inputEvent = argInputEvent;
    }
}
