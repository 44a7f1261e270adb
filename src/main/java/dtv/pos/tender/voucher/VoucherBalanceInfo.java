/*
 * Holds the result of a voucher balance inquiry (balance, serial number, authorization and trace
 * numbers, and whether a receipt is required) as a receipt source filled in through setters. Only
 * the transaction date provider is fixed at construction. The other fields stay null or false
 * until they are set.
 */
package dtv.pos.tender.voucher;

import dtv.pos.framework.systemcycle.TransDateProvider;
import dtv.util.IReceiptSource;
import dtv.util.crypto.EncString;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Information about the balance and serial number of a voucher
 */
public class VoucherBalanceInfo implements IReceiptSource {

    private final TransDateProvider _transDateProvider;
    private String _authorizationCode;
    private BigDecimal _balance;
    /**
     * The serial number stays wrapped as an EncString, the same type the validation rules unwrap
     * with getSensitiveData, rather than being stored as plain text.
     */
    private EncString _serialNumber;
    private String _traceNumber;
    /**
     * Defaults to false until setReceiptRequired is called.
     */
    private boolean _isReceiptRequired;

    /**
     * Constructor
     * @param argTransDateProvider TransDateProvider
     */
    public VoucherBalanceInfo(TransDateProvider argTransDateProvider) {
        _transDateProvider = argTransDateProvider;
    }

    /** {@inheritDoc} */
    public String getAuthCode() {
        return _authorizationCode;
    }

    /** {@inheritDoc} */
    public BigDecimal getBalance() {
        return _balance;
    }

    /** {@inheritDoc} */
    @Deprecated
    public Date getBusinessDate() {
        // The business date is not stored; each call asks the provider for its date.
        return _transDateProvider.getDate();
    }

    /** {@inheritDoc} */
    public Date getInquiryDateTime() {
        // A new date is created on every call, so the inquiry time is the moment of reading, not
        // the moment the balance was set.
        return new Date();
    }

    /** {@inheritDoc} */
    public EncString getSerialNumber() {
        return _serialNumber;
    }

    /** {@inheritDoc} */
    public String getTraceNumber() {
        return _traceNumber;
    }

    /** {@inheritDoc} */
    public boolean isReceiptRequired() {
        return _isReceiptRequired;
    }

    /** {@inheritDoc} */
    public void setAuthCode(String argCode) {
        _authorizationCode = argCode;
    }

    /** {@inheritDoc} */
    public void setBalance(BigDecimal argBalance) {
        _balance = argBalance;
    }

    /** {@inheritDoc} */
    public void setReceiptRequired(boolean argRequired) {
        _isReceiptRequired = argRequired;
    }

    /** {@inheritDoc} */
    public void setSerialNumber(EncString argNumber) {
        _serialNumber = argNumber;
    }

    /** {@inheritDoc} */
    public void setTraceNumber(String argTraceNumber) {
        _traceNumber = argTraceNumber;
    }
}
