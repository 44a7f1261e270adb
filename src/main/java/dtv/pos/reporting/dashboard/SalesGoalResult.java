package dtv.pos.reporting.dashboard;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import dtv.util.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Holds the results for a sales goal calculation.
 */
public class SalesGoalResult extends AbstractQueryResult
{
    private static final long serialVersionUID = 1L;
    private BigDecimal _actualSales = BigDecimal.ZERO;
    private BigDecimal _salesGoal = BigDecimal.ZERO;

    /**
     * @return the actual sales.
     */
    public BigDecimal getActualSales()
    {
        return _actualSales;
    }

    /**
     * @return the sales goal expressed as an integer-valued percent (i.e., integer
     * percent of goal obtained).
     */
    public int getRoundedPercentToGoal()
    {
        // A zero or null goal yields 0 instead of dividing by zero. Rounding is half-even to a
        // whole percent: actual 1 and goal 8 give 100 / 8 = 12.5, which becomes 12.
        return NumberUtils.isZeroOrNull(_salesGoal) ? 0 : _actualSales
            .multiply(NumberUtils.HUNDRED)
            .divide(_salesGoal, 0, RoundingMode.HALF_EVEN)
            .intValue();
    }

    /**
     * @return the desired sales goal.
     */
    public BigDecimal getSalesGoal()
    {
        return _salesGoal;
    }

    /**
     * @param argActualSales the actual sales.
     */
    public void setActualSales(BigDecimal argActualSales)
    {
        _actualSales = argActualSales;
    }

    /**
     * @param argSalesGoal the desired sales goal.
     */
    public void setSalesGoal(BigDecimal argSalesGoal)
    {
        _salesGoal = argSalesGoal;
    }

    /** 
     * {@inheritDoc}
     */
    protected IObjectId getObjectIdImpl()
    {
        // Calculated result, not backed by a stored record, so it has no object id.
        return null;
    }
}
