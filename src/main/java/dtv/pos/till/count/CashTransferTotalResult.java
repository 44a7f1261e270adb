package dtv.pos.till.count;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

import java.math.BigDecimal;

/**
 * Query result for total amount transfers.
 * 
 */
public class CashTransferTotalResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    /**
     * Holds the summed transfer amount. It is null until set, and callers must allow for that.
     */
    private BigDecimal totalTransferAmount_;

    /**
     * Get total transfer amount.
     * 
     * @return transfer amount
     */
    public BigDecimal getTotalTransferAmount() {
        return totalTransferAmount_;
    }

    /**
     * Set total transfer amount.
     * 
     * @param argTotalTransferAmount total transfer amount
     */
    public void setTotalTransferAmount(BigDecimal argTotalTransferAmount) {
        totalTransferAmount_ = argTotalTransferAmount;
    }

    /**
     * 
     * {@inheritDoc}
     */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This result has no object id.
        return null;
    }

}
