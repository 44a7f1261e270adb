package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;

/**
 * A check taken in a till.
 */
public class TillSummaryChecksListResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private String _checkNumber;
    private BigDecimal _amount;
    private long _transactionSequence;

    /** @return the check number */
    public String getCheckNumber() {
        return _checkNumber;
    }

    /** @param argCheckNumber the check number */
    public void setCheckNumber(String argCheckNumber) {
        _checkNumber = argCheckNumber;
    }

    /** @return the amount */
    public BigDecimal getAmount() {
        return _amount;
    }

    /** @param argAmount the amount */
    public void setAmount(BigDecimal argAmount) {
        _amount = argAmount;
    }

    /** @return the transaction sequence */
    public long getTransactionSequence() {
        return _transactionSequence;
    }

    /** @param argTransactionSequence the transaction sequence */
    public void setTransactionSequence(long argTransactionSequence) {
        _transactionSequence = argTransactionSequence;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
