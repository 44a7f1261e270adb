package dtv.tenderauth.impl;

import dtv.tenderauth.AuthRequestType;
import dtv.tenderauth.storedvalue.IStoredValueAuthRequest;
import dtv.util.crypto.EncString;
import dtv.xst.dao.trl.IAuthorizableLineItem;

import java.math.BigDecimal;

/**
 * A request to authorize (or void) a tender or a stored value card activity.
 */
public class AuthRequest implements IStoredValueAuthRequest {
    private String _accountNumber;
    private BigDecimal _amount;
    private String _currencyId;
    private EncString _accountId;
    private long _transactionSequence;
    private boolean _ignoreFailure;

    /** @return the account number */
    public String getAccountNumber() {
        return _accountNumber;
    }

    /** @param argAccountNumber the account number */
    public void setAccountNumber(String argAccountNumber) {
        _accountNumber = argAccountNumber;
    }

    /** @return the amount */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }

    /** @return the currency id */
    public String getCurrencyId() {
        return _currencyId;
    }

    /** @param argCurrencyId the currency id */
    public void setCurrencyId(String argCurrencyId) {
        _currencyId = argCurrencyId;
    }

    /** @return the account id */
    public EncString getAccountId() {
        return _accountId;
    }

    /** @param argAccountId the account id */
    public void setAccountId(EncString argAccountId) {
        _accountId = argAccountId;
    }

    /** @return the transaction sequence */
    public long getTransactionSequence() {
        return _transactionSequence;
    }

    /** @param argTransactionSequence the transaction sequence */
    public void setTransactionSequence(long argTransactionSequence) {
        _transactionSequence = argTransactionSequence;
    }

    /** @return the ignore failure */
    public boolean getIgnoreFailure() {
        return _ignoreFailure;
    }

    /** @param argIgnoreFailure the ignore failure */
    public void setIgnoreFailure(boolean argIgnoreFailure) {
        _ignoreFailure = argIgnoreFailure;
    }

    private final String _authMethodCode;
    private final AuthRequestType _requestType;
    private final IAuthorizableLineItem _lineItem;
    private final boolean _automatic;

    /**
     * Creates the request.
     * @param argAuthMethodCode the authorization method code
     * @param argRequestType the kind of request
     * @param argLineItem the line it is about
     * @param argAutomatic whether the program makes it on its own (no cashier waits for it)
     */
    public AuthRequest(String argAuthMethodCode, AuthRequestType argRequestType, IAuthorizableLineItem argLineItem,
        boolean argAutomatic) {
        _authMethodCode = argAuthMethodCode;
        _requestType = argRequestType;
        _lineItem = argLineItem;
        _automatic = argAutomatic;
    }

    @Override
    public String getAuthMethodCode() {
        return _authMethodCode;
    }

    @Override
    public AuthRequestType getRequestType() {
        return _requestType;
    }

    @Override
    public IAuthorizableLineItem getLineItem() {
        return _lineItem;
    }

    @Override
    public boolean isAutomatic() {
        return _automatic;
    }

    @Override
    public String toString() {
        return _requestType + " " + _authMethodCode + " " + _amount;
    }
}
