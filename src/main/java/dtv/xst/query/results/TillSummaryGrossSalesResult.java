package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;

/**
 * A count and an amount of a till summary.
 */
public class TillSummaryGrossSalesResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private BigDecimal _quantity;
    private BigDecimal _totalAmount;

    /** @return the quantity */
    public BigDecimal getQuantity() {
        return _quantity;
    }

    /** @param argQuantity the quantity */
    public void setQuantity(BigDecimal argQuantity) {
        _quantity = argQuantity;
    }

    /** @return the total amount */
    public BigDecimal getTotalAmount() {
        return _totalAmount;
    }

    /** @param argTotalAmount the total amount */
    public void setTotalAmount(BigDecimal argTotalAmount) {
        _totalAmount = argTotalAmount;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
