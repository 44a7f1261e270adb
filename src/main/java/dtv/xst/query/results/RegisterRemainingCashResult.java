package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;

/**
 * The cash left in a register.
 */
public class RegisterRemainingCashResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _tenderId;
    private String _currencyId;
    private BigDecimal _amount;
    private long _employeePartyId;

    /** @return the tender id */
    public String getTenderId() {
        return _tenderId;
    }

    /** @param argTenderId the tender id */
    public void setTenderId(String argTenderId) {
        _tenderId = argTenderId;
    }

    /** @return the currency id */
    public String getCurrencyId() {
        return _currencyId;
    }

    /** @param argCurrencyId the currency id */
    public void setCurrencyId(String argCurrencyId) {
        _currencyId = argCurrencyId;
    }

    /** @return the amount */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }

    /** @return the employee party id */
    public long getEmployeePartyId() {
        return _employeePartyId;
    }

    /** @param argEmployeePartyId the employee party id */
    public void setEmployeePartyId(long argEmployeePartyId) {
        _employeePartyId = argEmployeePartyId;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
