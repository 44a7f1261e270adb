package oracle.retail.xstore.emailrcpt;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A tender line of a receipt.
 */
public class TenderType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String _tenderTypeCode;
    private long _line;
    private String _tenderStatCode;
    private String _description;
    private String _fiscalTenderId;
    private BigDecimal _amount;
    private String _currency;
    private BigDecimal _foreignAmount;
    private String _foreignCurrency;
    private BigDecimal _exchangeRate;
    private String _serialNumber;
    private String _signature;
    private String _accountNumber;
    private String _authorizationCode;
    private String _traceNumber;
    private List<String> _authorizationReceiptLines = new ArrayList<>();
    private BigDecimal _unspentBalanceAmount;
    private BigDecimal _reportedBalance;
    private String _accountUserName;
    private String _poNumber;
    private List<PropertyType> _additionalProperties = new ArrayList<>();

    /** @return the tender type code */
    public String getTenderTypeCode() {
        return _tenderTypeCode;
    }

    /** @param argTenderTypeCode the tender type code */
    public void setTenderTypeCode(String argTenderTypeCode) {
        _tenderTypeCode = argTenderTypeCode;
    }

    /** @return the line */
    public long getLine() {
        return _line;
    }

    /** @param argLine the line */
    public void setLine(long argLine) {
        _line = argLine;
    }

    /** @return the tender stat code */
    public String getTenderStatCode() {
        return _tenderStatCode;
    }

    /** @param argTenderStatCode the tender stat code */
    public void setTenderStatCode(String argTenderStatCode) {
        _tenderStatCode = argTenderStatCode;
    }

    /** @return the description */
    public String getDescription() {
        return _description;
    }

    /** @param argDescription the description */
    public void setDescription(String argDescription) {
        _description = argDescription;
    }

    /** @return the fiscal tender id */
    public String getFiscalTenderId() {
        return _fiscalTenderId;
    }

    /** @param argFiscalTenderId the fiscal tender id */
    public void setFiscalTenderId(String argFiscalTenderId) {
        _fiscalTenderId = argFiscalTenderId;
    }

    /** @return the amount */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }

    /** @return the currency */
    public String getCurrency() {
        return _currency;
    }

    /** @param argCurrency the currency */
    public void setCurrency(String argCurrency) {
        _currency = argCurrency;
    }

    /** @return the foreign amount */
    public BigDecimal getForeignAmount() {
        return _foreignAmount;
    }

    /** @param argForeignAmount the foreign amount */
    public void setForeignAmount(BigDecimal argForeignAmount) {
        _foreignAmount = argForeignAmount;
    }

    /** @return the foreign currency */
    public String getForeignCurrency() {
        return _foreignCurrency;
    }

    /** @param argForeignCurrency the foreign currency */
    public void setForeignCurrency(String argForeignCurrency) {
        _foreignCurrency = argForeignCurrency;
    }

    /** @return the exchange rate */
    public BigDecimal getExchangeRate() {
        return _exchangeRate;
    }

    /** @param argExchangeRate the exchange rate */
    public void setExchangeRate(BigDecimal argExchangeRate) {
        _exchangeRate = argExchangeRate;
    }

    /** @return the serial number */
    public String getSerialNumber() {
        return _serialNumber;
    }

    /** @param argSerialNumber the serial number */
    public void setSerialNumber(String argSerialNumber) {
        _serialNumber = argSerialNumber;
    }

    /** @return the signature */
    public String getSignature() {
        return _signature;
    }

    /** @param argSignature the signature */
    public void setSignature(String argSignature) {
        _signature = argSignature;
    }

    /** @return the account number */
    public String getAccountNumber() {
        return _accountNumber;
    }

    /** @param argAccountNumber the account number */
    public void setAccountNumber(String argAccountNumber) {
        _accountNumber = argAccountNumber;
    }

    /** @return the authorization code */
    public String getAuthorizationCode() {
        return _authorizationCode;
    }

    /** @param argAuthorizationCode the authorization code */
    public void setAuthorizationCode(String argAuthorizationCode) {
        _authorizationCode = argAuthorizationCode;
    }

    /** @return the trace number */
    public String getTraceNumber() {
        return _traceNumber;
    }

    /** @param argTraceNumber the trace number */
    public void setTraceNumber(String argTraceNumber) {
        _traceNumber = argTraceNumber;
    }

    /** @return the authorization receipt lines */
    public List<String> getAuthorizationReceiptLines() {
        return _authorizationReceiptLines;
    }

    /** @return the unspent balance amount */
    public BigDecimal getUnspentBalanceAmount() {
        return _unspentBalanceAmount;
    }

    /** @param argUnspentBalanceAmount the unspent balance amount */
    public void setUnspentBalanceAmount(BigDecimal argUnspentBalanceAmount) {
        _unspentBalanceAmount = argUnspentBalanceAmount;
    }

    /** @return the reported balance */
    public BigDecimal getReportedBalance() {
        return _reportedBalance;
    }

    /** @param argReportedBalance the reported balance */
    public void setReportedBalance(BigDecimal argReportedBalance) {
        _reportedBalance = argReportedBalance;
    }

    /** @return the account user name */
    public String getAccountUserName() {
        return _accountUserName;
    }

    /** @param argAccountUserName the account user name */
    public void setAccountUserName(String argAccountUserName) {
        _accountUserName = argAccountUserName;
    }

    /** @return the po number */
    public String getPoNumber() {
        return _poNumber;
    }

    /** @param argPoNumber the po number */
    public void setPoNumber(String argPoNumber) {
        _poNumber = argPoNumber;
    }

    /** @return the additional properties */
    public List<PropertyType> getAdditionalProperties() {
        return _additionalProperties;
    }
}
