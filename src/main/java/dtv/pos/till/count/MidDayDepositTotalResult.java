/*
 * Query result that carries a single total deposit amount and no object identity.
 */
package dtv.pos.till.count;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;

import java.math.BigDecimal;

public class MidDayDepositTotalResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private BigDecimal _totalDepositAmount;

    public BigDecimal getTotalDepositAmount() {
        return _totalDepositAmount;
    }

    public void setTotalDepositAmount(BigDecimal argTotalDepositAmount) {
        _totalDepositAmount = argTotalDepositAmount;
    }


    @Override
    protected IObjectId getObjectIdImpl() {
        // Returns no object id; only the amount is carried.
        return null;
    }

}
