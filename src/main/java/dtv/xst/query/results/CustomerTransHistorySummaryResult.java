package dtv.xst.query.results;

import dtv.data2.access.AbstractQueryResult;
import dtv.data2.access.IObjectId;
import java.math.BigDecimal;
import java.util.Date;
import java.util.Map;

/**
 * The totals of a customer's purchase history.
 */
public class CustomerTransHistorySummaryResult extends AbstractQueryResult {

    private static final long serialVersionUID = 1L;

    private BigDecimal _totalSalesAmt;
    private BigDecimal _totalReturnsAmt;
    private int _totalItemsSoldCount;
    private int _totalItemsReturnedCount;

    /** @return the total sales amt */
    public BigDecimal getTotalSalesAmt() {
        return _totalSalesAmt;
    }

    /** @param argTotalSalesAmt the total sales amt */
    public void setTotalSalesAmt(BigDecimal argTotalSalesAmt) {
        _totalSalesAmt = argTotalSalesAmt;
    }

    /** @return the total returns amt */
    public BigDecimal getTotalReturnsAmt() {
        return _totalReturnsAmt;
    }

    /** @param argTotalReturnsAmt the total returns amt */
    public void setTotalReturnsAmt(BigDecimal argTotalReturnsAmt) {
        _totalReturnsAmt = argTotalReturnsAmt;
    }

    /** @return the total items sold count */
    public int getTotalItemsSoldCount() {
        return _totalItemsSoldCount;
    }

    /** @param argTotalItemsSoldCount the total items sold count */
    public void setTotalItemsSoldCount(int argTotalItemsSoldCount) {
        _totalItemsSoldCount = argTotalItemsSoldCount;
    }

    /** @return the total items returned count */
    public int getTotalItemsReturnedCount() {
        return _totalItemsReturnedCount;
    }

    /** @param argTotalItemsReturnedCount the total items returned count */
    public void setTotalItemsReturnedCount(int argTotalItemsReturnedCount) {
        _totalItemsReturnedCount = argTotalItemsReturnedCount;
    }

    /** {@inheritDoc} */
    @Override
    protected IObjectId getObjectIdImpl() {
        // This row stands for no single stored object.
        return null;
    }


    /** The sales (index 0) and returns (index 1) amounts by day-month label. */
    private Map<String, BigDecimal>[] _chartData;
    /** The sales (index 0) and returns (index 1) amounts by date. */
    private Map<Date, BigDecimal>[] _chartDataTime;

    /** An empty summary. */
    public CustomerTransHistorySummaryResult() {
    }

    /**
     * @param argTotalItemsReturnedCount the items returned
     * @param argTotalItemsSoldCount the items sold
     * @param argUnused a count kept for the callers' sake; the net count is always worked out
     * @param argTotalReturnsAmt the returns amount
     * @param argTotalSalesAmt the sales amount
     */
    public CustomerTransHistorySummaryResult(int argTotalItemsReturnedCount, int argTotalItemsSoldCount, int argUnused,
            BigDecimal argTotalReturnsAmt, BigDecimal argTotalSalesAmt) {
        _totalItemsReturnedCount = argTotalItemsReturnedCount;
        _totalItemsSoldCount = argTotalItemsSoldCount;
        _totalReturnsAmt = argTotalReturnsAmt;
        _totalSalesAmt = argTotalSalesAmt;
    }

    /** @return the chart amounts by day-month label: sales at 0, returns at 1 (null if not charted) */
    public Map<String, BigDecimal>[] getChartData() {
        return _chartData;
    }

    /** @param argChartData the chart amounts by day-month label */
    public void setChartData(Map<String, BigDecimal>[] argChartData) {
        _chartData = argChartData;
    }

    /** @return the chart amounts by date: sales at 0, returns at 1 (null if not charted) */
    public Map<Date, BigDecimal>[] getChartDataTime() {
        return _chartDataTime;
    }

    /** @param argChartDataTime the chart amounts by date */
    public void setChartDataTime(Map<Date, BigDecimal>[] argChartDataTime) {
        _chartDataTime = argChartDataTime;
    }

    /** @return whether the amounts needed for the history table are both there */
    public boolean hasRequiredData() {
        return _totalSalesAmt != null && _totalReturnsAmt != null;
    }

    /** @return the sales less the returns (the returns amount is negative, as the return lines' prices) */
    public BigDecimal getNetSalesAmt() {
        return nz(_totalSalesAmt).add(nz(_totalReturnsAmt));
    }

    /** @return the items sold less the items returned */
    public int getNetItemsSoldCount() {
        return _totalItemsSoldCount - _totalItemsReturnedCount;
    }

    private static BigDecimal nz(BigDecimal argValue) {
        return (argValue == null) ? BigDecimal.ZERO : argValue;
    }
}
