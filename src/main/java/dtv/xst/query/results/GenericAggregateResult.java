package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;

/**
 * A single aggregate (a count or a sum).
 */
public class GenericAggregateResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private BigDecimal _aggregateValue;

    /** @return the aggregate value */
    public BigDecimal getAggregateValue() {
        return _aggregateValue;
    }

    /** @param argAggregateValue the aggregate value */
    public void setAggregateValue(BigDecimal argAggregateValue) {
        _aggregateValue = argAggregateValue;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }
}
