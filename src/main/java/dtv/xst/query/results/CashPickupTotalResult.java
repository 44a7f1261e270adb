package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;

/**
 * The total of the cash pickups of a day (and session).
 */
public class CashPickupTotalResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private BigDecimal _totalPickupAmount;

    /** @return the total pickup amount */
    public BigDecimal getTotalPickupAmount() {
        return _totalPickupAmount;
    }

    /** @param argTotalPickupAmount the total pickup amount */
    public void setTotalPickupAmount(BigDecimal argTotalPickupAmount) {
        _totalPickupAmount = argTotalPickupAmount;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
